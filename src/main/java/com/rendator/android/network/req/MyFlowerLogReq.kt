package com.rendator.android.network.req

/**
 * 鲜花流水
 */
data class MyFlowerLogReq(
        val is_trade: Int,
        val pagenum: Int
)
