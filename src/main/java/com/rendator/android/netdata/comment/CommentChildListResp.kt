/*
 * Wraps a success flag, an error and a non-null DataBean holding a user and comment.
 */
package com.rendator.android.netdata.comment

import com.rendator.android.netdata.ErrorBean

data class CommentChildListResp (
    val success: Boolean,
    val err: ErrorBean,
    val data: DataBean
)
