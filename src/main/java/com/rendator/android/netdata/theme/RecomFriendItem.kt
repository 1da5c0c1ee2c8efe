/*
 * Pairs one recommended friend with a list of user topics, with no logic of its own.
 */
package com.rendator.android.netdata.theme

data class RecomFriendItem(val recomFriend: RecomFriend,
                           val userTopics: List<UserTopic>)
