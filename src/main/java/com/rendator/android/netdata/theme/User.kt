/*
 * Holds one user's profile; only followStatus and userProfile can change after construction, and
 * userProfile defaults to null.
 */
package com.rendator.android.netdata.theme

/**
 * Equality covers all nine fields, including the mutable ones.
 */
data class User(val userId: String,
                val userName: String,
                val homeCity: String,
                val userLevel: Int,
                val userAvatar: String,
                val fansCount: Int,
                val postCount: Int,
                var followStatus: Int,
                var userProfile: String? = null)
