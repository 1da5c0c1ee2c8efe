/*
 * Carries a payment data payload together with its out_trade_no identifier.
 */
package com.rendator.android.netdata.order

data class WxPayPackageResp(
        val data: Data,
        val out_trade_no: String
)
