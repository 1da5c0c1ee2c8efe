/*
 * Wraps a nullable list of DrawRainResult entries, null by default rather than empty.
 */
package com.rendator.android.netdata.activity

data class RedPacketRainResultResp(
        var drawRainResult: ArrayList<DrawRainResult>? = null
)
