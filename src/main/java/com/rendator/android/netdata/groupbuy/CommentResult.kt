/*
 * Pairs a data string with a NewComments value in one result.
 */
package com.rendator.android.netdata.groupbuy

data class CommentResult(
    val data: String,
    val new_comments:NewComments
)
