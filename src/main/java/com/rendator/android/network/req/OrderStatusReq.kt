/*
 * Bundles the order status fields; only deliveryno has a default, an empty string.
 */
package com.rendator.android.network.req

data class OrderStatusReq(var orderId: String, var order_status: Int?, var txtmemo: String?, var login_user_id: String, var deliveryno: String? = "")
