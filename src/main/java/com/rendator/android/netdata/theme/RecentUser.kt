/*
 * Holds a single user avatar string, which is required and read-only.
 */
package com.rendator.android.netdata.theme

data class RecentUser(val userAvatar: String)
