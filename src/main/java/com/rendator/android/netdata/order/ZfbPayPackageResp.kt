/*
 * Read-only holder of an integer order fee, a need-pay flag, a trade number and a query string.
 */
package com.rendator.android.netdata.order

data class ZfbPayPackageResp(
    val orderFee: Int,
    val needPay: Boolean,
    val outTradeNo: String,
    val alipayQueryStr: String)
