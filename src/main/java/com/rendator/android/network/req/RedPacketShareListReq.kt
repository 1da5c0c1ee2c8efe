/*
 * Share-list request paged by page number, starting at page 1 by default.
 */
package com.rendator.android.network.req

data class RedPacketShareListReq(
        val pageNum: Int = 1
)
