/*
 * Carries an order's feedback fields; each one is nullable and defaults to an empty string.
 */
package com.rendator.android.network.req

data class OrderFeedbackReq(
    var order_id: String? = "",
    var type: String? = "",
    var content: String? = "",
    var pic: String? = ""
)
