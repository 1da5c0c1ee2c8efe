/*
 * Paged data holder with nullable filters and no defaults, so callers must pass every value.
 */
package com.rendator.android.network.req

data class HomeHashTagReq(
    var filterCateId: Int?,
    var merchant: Boolean?,
    var cateTag: String?,
    var pageNum: Int,
    var pageSize: Int
)
