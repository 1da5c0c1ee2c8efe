package com.rendator.android.netdata.groupbuy

/**
 * 发送评论请求体
 */
data class CommentReq(val topic_id: String, val comm_abstract: String, val replyTo: Int)
