/*
 * Paged request data holder; pageSize defaults to 10 and needHeader to 1.
 */
package com.rendator.android.network.req

data class HashTagsReq(
    var pageSize: Int = 10,
    var userId: String,
    var needHeader: Int = 1,
    var id: Int,
    var pageNum: Int
)
