/*
 * Total gains request whose rule code is nullable but defaults to a fixed value.
 */
package com.rendator.android.network.req

data class RedPacketTotalGainsReq(
        val ruleCode: String? = "ACT_20190125120000_SKY_RAIN"
)
