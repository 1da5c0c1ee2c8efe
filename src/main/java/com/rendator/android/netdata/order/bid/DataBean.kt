/*
 * Holds one page of bid orders, with its page number, a next-page flag and a totals object.
 */
package com.rendator.android.netdata.order.bid

import java.util.ArrayList

class DataBean {
public var totalList: OrderBidTotalBean ?= null
    val nextPage: Boolean = true
    val pageNum: Int?=null
    val data: ArrayList<OrderBidBean>?=null
}
