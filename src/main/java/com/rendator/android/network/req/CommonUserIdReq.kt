/*
 * Request data wrapping one mutable userId string with a default, so construction without
 * arguments works.
 */
package com.rendator.android.network.req

data class CommonUserIdReq(
    var userId: String = ""
)
