/*
 * Pairs an order id with an action string; both are required and can be reassigned.
 */
package com.rendator.android.network.req

data class OrderSelfPost(var order_id: String, var action: String)
