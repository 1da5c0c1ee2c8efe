/*
 * Requests one page of brands; the caller supplies pageNum, and pageSize defaults to 20.
 */
package com.rendator.android.network.req

data class BrandReq(
        var pageNum: Int,
        var pageSize: Int = 20
)
