package com.rendator.android.network.req

/**
 * Holds a page number that defaults to 1 and a source string that defaults to "index".
 */
data class WaterFallReq(
        var pageNum: Int = 1,
        var source: String = "index"
)
