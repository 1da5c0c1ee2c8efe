package com.rendator.android.netdata.groupbuy

/**
 * 获取评论列表请求体
 */
data class CommentListReq(val topic_id: String, val pagenum: Int, val pageNum: Int = pagenum, val pageSize: Int = 20)
