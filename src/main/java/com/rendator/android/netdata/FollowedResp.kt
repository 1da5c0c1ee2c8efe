/*
 * Follow result whose button colour and status are both required at construction.
 */
package com.rendator.android.netdata

data class FollowedResp(
    val btnfollow_color: String,
    val status: Int
)
