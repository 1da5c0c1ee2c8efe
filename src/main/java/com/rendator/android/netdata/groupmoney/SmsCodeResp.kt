/*
 * Data class with one mutable flag, isSend, for an SMS code response.
 */
package com.rendator.android.netdata.groupmoney

data class SmsCodeResp(
    var isSend : Boolean
)
