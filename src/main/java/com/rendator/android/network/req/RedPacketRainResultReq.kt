/*
 * Rain result request sending the number of draws along with the default rule code.
 */
package com.rendator.android.network.req

data class RedPacketRainResultReq(
        val ruleCode: String = "ACT_20190125120000_SKY_RAIN",
        val drawTimes: Int
)
