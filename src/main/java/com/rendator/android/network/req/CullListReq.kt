/*
 * Holds paging parameters for a list request, defaulting to page 1 with 20 items per page.
 */
package com.rendator.android.network.req

data class CullListReq(
    var pageNum: Int = 1,
    var pageSize: Int = 20
)
