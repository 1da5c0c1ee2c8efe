package com.rendator.android.netdata.groupbuy

import com.rendator.android.netdata.detail.CommentItemBean

import java.util.ArrayList

/**
 * 评论列表
 */
data class CommentList(val total: Int,
                       val next_page: Boolean,
                       val data: ArrayList<CommentItemBean>)
