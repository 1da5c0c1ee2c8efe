/*
 * Read-only data class that holds a single order_id string, fixed once the object is constructed.
 */
package com.rendator.android.network.req

data class GetTksCardListReq(
    val order_id: String
)
