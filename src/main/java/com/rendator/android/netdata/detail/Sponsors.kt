package com.rendator.android.netdata.detail

/**
 * One page of sponsors plus the paging state that came with it.
 */
data class Sponsors(
        var total: Int,
        var list: ArrayList<Sponsor>,
        var pageNum: Int,
        var pageSize: Int,
        var nextPage: Boolean
)
