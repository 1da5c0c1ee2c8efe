/*
 * Uses the same success-and-error envelope, but its CommentBean data is nullable and needs
 * checking before use.
 */
package com.rendator.android.netdata.comment

import com.rendator.android.netdata.ErrorBean
import com.rendator.android.netdata.detail.CommentBean

data class CommentListResp(
        val success: Boolean,
        val err: ErrorBean,
        val data: CommentBean?
)
