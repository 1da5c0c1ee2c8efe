/*
 * Asks for one page of a user's topics by page number and size.
 */
package com.rendator.android.netdata.personal

data class UserTopicReq(
    val userId: String,
    val pageNum: Int,
    val pageSize: Int
)
