/*
 * Data class with one mutable flag, isVerify, for a code verification response.
 */
package com.rendator.android.netdata.groupmoney

data class VerifyCodeResp(
    var isVerify : Boolean
)
