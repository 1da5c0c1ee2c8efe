/*
 * Pairs an openId with a UserInfo as one Serializable value.
 */
package com.rendator.android.netdata.login

import com.rendator.support.data.model.info.UserInfo

import java.io.Serializable

data class UpdateUserInfoData(
        val openId: String,
        val userInfo: UserInfo

): Serializable
