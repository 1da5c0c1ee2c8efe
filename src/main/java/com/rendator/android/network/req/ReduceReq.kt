/*
 * Paged request for a topic, defaulting to page 1 with 10 items per page.
 */
package com.rendator.android.network.req

data class ReduceReq(
    var topicId: String,
    var pageNum: Int = 1,
    var pageSize: Int = 10
)
