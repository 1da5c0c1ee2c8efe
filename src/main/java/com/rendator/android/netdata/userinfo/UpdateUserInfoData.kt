/*
 * Serializable value pairing an UpdateUserInfo with follow and logged-in user fields.
 */
package com.rendator.android.netdata.userinfo

import java.io.Serializable

data class UpdateUserInfoData(
        val userInfo: UpdateUserInfo,
        val followed: Int,
        val login_user_id: Int,
        val login_user_is_admin: Boolean
) : Serializable
