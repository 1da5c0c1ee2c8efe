/*
 * Rain info request holding a single rule code, which has a fixed default.
 */
package com.rendator.android.network.req

data class RedPacketRainInfoReq(
        val ruleCode: String = "ACT_20190125120000_SKY_RAIN"
)
