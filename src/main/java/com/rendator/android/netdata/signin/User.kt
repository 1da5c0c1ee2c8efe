/*
 * Mutable pair of user id and avatar strings, compared by both values.
 */
package com.rendator.android.netdata.signin

data class User(
        var userId: String,
        var userAvatar: String
)
