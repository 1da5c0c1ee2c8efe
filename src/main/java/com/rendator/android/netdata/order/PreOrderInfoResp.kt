/*
 * Holds an address, a topic and a coupon together as one mutable record.
 */
package com.rendator.android.netdata.order

data class PreOrderInfoResp(
        var address: Address,
        var topic: Topic,
        var coupon: Coupon
)
