/*
 * Wraps one topic_id string in an immutable value with generated equals and copy.
 */
package com.rendator.android.netdata.groupbuy

data class TopicIdReq(
    val topic_id: String
)
