/*
 * A page of Viewer entries, plus paging counts and nextPage flag.
 */
package com.rendator.android.netdata.personal

data class Viewers(
    val pageSize: Int,
    val pageNum: Int,
    val total: Int,
    val nextPage: Boolean,
    val list: List<Viewer>
)
