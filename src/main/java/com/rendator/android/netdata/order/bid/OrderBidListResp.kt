/*
 * Wraps a bid-list reply, pairing a success flag and error details with the page data.
 */
package com.rendator.android.netdata.order.bid

import com.rendator.android.netdata.ErrorBean

class OrderBidListResp {
    val success: Boolean?=null
    val err : ErrorBean?=null
    val data: DataBean?=null
}
