/*
 * Comment request data; replyTo and readCommentRule are optional Ints that stay null unless the
 * caller sets them.
 */
package com.rendator.android.network.req

data class CommentReq(
    var topic_id: String,//点子id
    var comm_abstract: String,//评论内容
    var replyTo:Int? = null,

    var readCommentRule:Int? = null
)
