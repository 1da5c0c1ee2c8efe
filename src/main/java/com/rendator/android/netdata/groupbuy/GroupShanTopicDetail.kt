/*
 * Read-only Serializable bundle of topic info, topic-user info, and the logged-in user's ID and
 * info.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

data class GroupShanTopicDetail(
        val topicInfo: ShanTopicInfo,
        val topic_userInfo: ShanTopicUserInfo,
        val login_user_id:String,
        val login_userInfo: ShanLoginUserInfo
): Serializable
