/*
 * Requests payment parameters for one order; every field except order_id has a default.
 */
package com.rendator.android.network.req

data class WxPayPackageReq(
    var order_id: String, // 订单ID
    var couponId: Int = 0,
    var tel: String = "",
    var name: String = "",
    var address: String = "",
    var tradeType: String = "APP",
    var signType: String = "MD5"
)
