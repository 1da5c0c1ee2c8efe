/*
 * Carries an action string plus a topicId that defaults to null.
 */
package com.rendator.android.network.req

data class LikeTopicReq(
        var topicId: String? = null,
        var action: String
)
