/*
 * Pairs a LoginUserBean with one CommentItemBean, and neither field accepts null.
 */
package com.rendator.android.netdata.comment

import com.rendator.android.netdata.detail.CommentItemBean
import com.rendator.android.netdata.detail.LoginUserBean

data class DataBean(
        val loginUser: LoginUserBean,
        val comment: CommentItemBean
)
