/*
 * Holds one read-only, non-null topic id that is set at construction and cannot change.
 */
package com.rendator.android.network.req

data class TopicReq(
        val topicId: String
)
