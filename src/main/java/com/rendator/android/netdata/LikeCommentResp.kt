/*
 * Pairs two non-null like counts; the snake_case property names are kept as declared.
 */
package com.rendator.android.netdata

data class LikeCommentResp(val topic_like_count: Int, //点赞总数
                           val comm_like_count: Int //评论赞总数
)
