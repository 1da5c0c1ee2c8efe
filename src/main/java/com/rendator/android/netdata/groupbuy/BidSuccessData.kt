/*
 * Holds a bid outcome as a success flag plus two strings, data and order_id.
 */
package com.rendator.android.netdata.groupbuy

data class BidSuccessData(//竞拍成功
    val success: Boolean,
    val data: String,
    val order_id: String,
)
