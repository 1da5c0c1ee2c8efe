package com.rendator.android.netdata.order

/**
 * 优惠券
 */
data class Coupon(
        var couponId: Int,// 优惠券id
        var couponNoUseReason: String,
        var couponDayUse: Boolean
)
