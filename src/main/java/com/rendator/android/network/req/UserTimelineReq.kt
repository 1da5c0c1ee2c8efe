package com.rendator.android.network.req

/**
 * Pairs a required snake_case topic_id with a required user_id, and both can be reassigned.
 */
data class UserTimelineReq(
        var topic_id: String,
        var user_id: String
)
