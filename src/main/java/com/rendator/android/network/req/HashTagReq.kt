/*
 * Wraps one required integer type value, which has no default.
 */
package com.rendator.android.network.req

data class HashTagReq(var type: Int)
