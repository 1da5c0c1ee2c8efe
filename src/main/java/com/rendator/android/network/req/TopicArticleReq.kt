/*
 * Wraps a single optional topic id, which is null when the caller leaves it out.
 */
package com.rendator.android.network.req

data class TopicArticleReq(
        var topicId: String? = null
)
