/*
 * The keyword is fixed once built, while user id and page stay mutable; page size defaults to 20.
 */
package com.rendator.android.network.req

data class SearchUserReq(
        val kw: String,
        var userId: String,
        var pageNum: Int,
        var pageSize: Int = 20
)
