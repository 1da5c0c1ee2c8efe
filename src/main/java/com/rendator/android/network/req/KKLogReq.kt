/*
 * Holds one mutable integer, scId, as a request payload.
 */
package com.rendator.android.network.req

data class KKLogReq(var scId: Int)
