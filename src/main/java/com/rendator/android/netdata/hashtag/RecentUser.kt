package com.rendator.android.netdata.hashtag

/**
 * Element type of X.recentUserList; its single avatar field is declared non-null.
 */
data class RecentUser(
    val userAvatar: String
)
