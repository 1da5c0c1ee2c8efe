/*
 * Immutable record of one video topic: user names and avatars, topic text, creation time, counts,
 * media strings and a like flag, with equality generated from all fields.
 */
package com.rendator.android.netdata.thank

data class ThxVideoBean(
    val getUserAvatar: String,
    val getUserName: String,
    val giveUserAvatar: String,
    val giveUserName: String,
    val homecity: String,
    val likeimage: String,
    val likestatus: Boolean,
    val order_topic_title: String?,
    val topic_abstract: String,
    val topic_ctime: Long,
    val topic_id: String,
    val topic_like_count: Int,
    val topic_title: String,
    val topic_url: String,
    val topic_video: String,
    val topic_view_count: Int,
    val userAvatar: String,
    val userName: String,
    val videopic: String
)
