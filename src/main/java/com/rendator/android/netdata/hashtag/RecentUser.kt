package com.rendator.android.netdata.hashtag

/**
 * Element type of HashTagDetail.recentUserList; its single avatar field is declared non-null.
 */
data class RecentUser(
    val userAvatar: String
)
