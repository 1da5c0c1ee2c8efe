/*
 * Immutable paging request pairing a tab index with page number and size.
 */
package com.rendator.android.network.req

data class MineGiverTaker(
    val tabIndex: Int,
    /**
     * 页码
     */
    val pageNum: Int,
    /**
     * 页面大小
     */
    val pageSize: Int
)
