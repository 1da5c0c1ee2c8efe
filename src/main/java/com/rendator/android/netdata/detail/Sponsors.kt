/*
 * One page of sponsor users, with total, page number, page size and a next-page flag.
 */
package com.rendator.android.netdata.detail

import com.rendator.android.netdata.SponsorListResp

data class Sponsors(
        var total: Int,
        var list: ArrayList<SponsorListResp.User>,
        var pageNum: Int,
        var pageSize: Int,
        var nextPage: Boolean
)
