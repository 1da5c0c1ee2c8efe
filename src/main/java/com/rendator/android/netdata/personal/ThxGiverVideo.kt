/*
 * Holds mutable paging counters and a nextPage flag but no item list.
 */
package com.rendator.android.netdata.personal

data class ThxGiverVideo(
    var total: Int,
    var pageNum: Int,
    var pageSize: Int,
    var nextPage: Boolean
)
