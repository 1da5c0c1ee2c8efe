/*
 * Pairs a topic id with a user id; either may be null.
 */
package com.rendator.android.netdata.personal

data class ViewReq(
    val topicId: String?,
    val userId: String?
)
