/*
 * Pairs an order id with its remark text; both are required and cannot be reassigned.
 */
package com.rendator.android.network.req

data class OrderRemarkReq(val orderId: String, val orderRemark: String)
