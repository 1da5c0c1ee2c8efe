/*
 * Mutable data class that bundles a topic id, an address and an Int coupon id, all required.
 */
package com.rendator.android.network.req

data class EstimateFreightReq(
    var topicId: String,
    var address: String,//收货地址
    var couponId: Int//优惠卷id
)
