/*
 * Holds one non-null avatar string, the same shape as RecentUser.
 */
package com.rendator.android.netdata.hashtag

data class User(
    val userAvatar: String
)
