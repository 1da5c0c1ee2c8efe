/*
 * Mutable data class of five fields: three ID strings, a WxPrePayInfo, and alipayOrderInfo.
 */
package com.rendator.android.netdata.groupbuy

data class GroupPayResp(
        var transactionNo: String,
        var paymentId: String,
        var orderNo: String,
        var wxPrePayInfo: WxPrePayInfo,
        var alipayOrderInfo: String
)
