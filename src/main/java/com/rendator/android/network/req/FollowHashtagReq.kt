/*
 * Data class that pairs a Long id and a String userId with an Int type; every field is required.
 */
package com.rendator.android.network.req

data class FollowHashtagReq(
    var id: Long,
    var userId: String,
    var type: Int
)
