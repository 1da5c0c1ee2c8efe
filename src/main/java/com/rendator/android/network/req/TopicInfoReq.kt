/*
 * Wraps one required, non-null, mutable topic id; as a data class, two instances are equal when
 * their ids match.
 */
package com.rendator.android.network.req

data class TopicInfoReq(
        var topicId: String
)
