/*
 * Wraps a single order id that must be given when the object is built and cannot be null.
 */
package com.rendator.android.network.req

data class OrderInfoAfterPayReq(
        var orderId: String
)
