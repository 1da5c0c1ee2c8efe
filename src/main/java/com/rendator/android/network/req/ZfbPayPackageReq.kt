/*
 * Only orderId is required; couponId defaults to 0 and contact fields to empty.
 */
package com.rendator.android.network.req

data class ZfbPayPackageReq(
    var orderId: String,
    var couponId: Int = 0,
    var tel: String = "",
    var name: String = "",
    var address: String = ""
)
