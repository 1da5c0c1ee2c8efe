/*
 * Pairs a topic_id string with an integer like_comment_id, both mutable.
 */
package com.rendator.android.network.req

data class LikeCommentReq(
        var topic_id: String,
        var like_comment_id: Int
)
