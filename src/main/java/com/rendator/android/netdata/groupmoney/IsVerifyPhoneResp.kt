/*
 * Data class with one mutable flag saying whether a check code is needed.
 */
package com.rendator.android.netdata.groupmoney

data class IsVerifyPhoneResp(
    var isNeedCheckCode : Boolean
)
