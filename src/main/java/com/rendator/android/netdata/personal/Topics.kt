/*
 * Holds one mutable page of X items plus the total, the page counters and a nextPage flag.
 */
package com.rendator.android.netdata.personal

data class Topics(
    var total: Int,
    var list: List<X>,
    var pageNum: Int,
    var pageSize: Int,
    var nextPage: Boolean
)
