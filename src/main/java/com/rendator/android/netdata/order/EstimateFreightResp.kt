/*
 * Mutable freight estimate holding two Double fees and a coupon_used flag.
 */
package com.rendator.android.netdata.order

data class EstimateFreightResp(var order_fee:Double, var order_fee_offed:Double, var coupon_used:Boolean)
