/*
 * Requests bids for one topicId, paged from page 1 with 10 per page.
 */
package com.rendator.android.network.req

data class BidsReq(

        var topicId: String,

        var pageNum: Int = 1,
        var pageSize: Int = 10
)
