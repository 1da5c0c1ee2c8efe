package com.rendator.android.network.req

/**
 * Holds one read-only, non-null userId that is set at construction and cannot change.
 */
data class UserReq(
        val userId: String
)
