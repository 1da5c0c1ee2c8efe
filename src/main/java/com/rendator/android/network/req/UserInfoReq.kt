package com.rendator.android.network.req

/**
 * Holds a mutable snake_case user_id that defaults to an empty string.
 */
data class UserInfoReq(
        var user_id: String = ""
)
