/*
 * Wraps one immutable userAvatar string in a data class with value equality.
 */
package com.rendator.android.netdata.personal

data class SetAvatarReq(
    val userAvatar: String
)
