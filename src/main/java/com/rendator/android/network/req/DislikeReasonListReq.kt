/*
 * Holds one required type string to send with a dislike reason list request.
 */
package com.rendator.android.network.req

data class DislikeReasonListReq(
    var type: String
)
