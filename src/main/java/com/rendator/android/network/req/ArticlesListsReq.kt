/*
 * Holds the article list query: id, userId, sort and cullFlag are required, needHeader defaults to
 * 1, and paging starts at page 1 with 10 items.
 */
package com.rendator.android.network.req

data class ArticlesListsReq(
        var id: Int,
        var userId: String,
        var sort: Int,
        var cullFlag: Int,
        var needHeader:Int =1,//是否需要插头

        var pageNum: Int = 1,
        var pageSize: Int = 10
)
