/*
 * Same shape as GroupShanTopicDetail but with TopicInfo, TopicUserInfo and LoginUserInfoShan
 * fields; serializing requires each to be Serializable.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

data class GroupTopicDetail(
        val topicInfo: TopicInfo,
        val topic_userInfo: TopicUserInfo,
        val login_user_id:String,
        val login_userInfo: LoginUserInfoShan
): Serializable
