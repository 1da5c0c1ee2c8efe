package com.rendator.android.network.req

/**
 * Pairs a required type string with a required code string, and both can be reassigned.
 */
data class WxLoginReq(
        var type: String,
        var code: String
)
