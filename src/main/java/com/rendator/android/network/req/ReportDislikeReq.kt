/*
 * Dislike report request; only type is required, and every other field defaults to null.
 */
package com.rendator.android.network.req

data class ReportDislikeReq(
    var type: String,
    var userId: String? = null,
    var topicId: String? = null,
    var commentId: String? = null,
    var reason: String? = null,
    var content: String? = null
)
