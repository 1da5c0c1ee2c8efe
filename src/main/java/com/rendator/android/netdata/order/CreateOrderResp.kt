/*
 * Carries a created order's string id and integer status, both immutable.
 */
package com.rendator.android.netdata.order

class CreateOrderResp(val order_id: String, val order_status: Int)
