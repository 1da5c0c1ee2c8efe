/*
 * A page of TakerBean items with total, page position and a next-page flag.
 */
package com.rendator.android.netdata.detail

data class Takers(
        var total: Int,
        var list: List<TakerBean>,
        var pageNum: Int,
        var pageSize: Int,
        var nextPage: Boolean
)
