/*
 * Wraps one required, non-null topic id that can be changed after construction.
 */
package com.rendator.android.network.req

data class TopicDetailReq(
        var topicId: String
)
