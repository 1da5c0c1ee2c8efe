/*
 * Wraps one required code string in a data class.
 */
package com.rendator.android.network.req

data class JumpInfoReq(
    var code: String
)
