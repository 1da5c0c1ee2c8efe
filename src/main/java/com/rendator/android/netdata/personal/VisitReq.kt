/*
 * Carries the page number and page size requested for paged visits.
 */
package com.rendator.android.netdata.personal

data class VisitReq(
    val pageNum: Int,
    val pageSize: Int
)
