/*
 * Data class in which foll_followed may be omitted and defaults to null, but status_followed must
 * be given.
 */
package com.rendator.android.network.req

data class FollowedReq(
    var foll_followed: String? = null,
    var status_followed: Int
)
