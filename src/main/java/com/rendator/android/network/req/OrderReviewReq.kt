/*
 * Pairs an order id with an integer type; neither value can be reassigned.
 */
package com.rendator.android.network.req

data class OrderReviewReq(val orderId: String, val type: Int)
