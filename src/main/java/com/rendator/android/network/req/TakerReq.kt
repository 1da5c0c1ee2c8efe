/*
 * Holds a required topic id, with paging that defaults to page 1 and a page size of 10.
 */
package com.rendator.android.network.req

data class TakerReq(
        var topicId: String,
        var pageNum: Int = 1,
        var pageSize: Int = 10
)
