/*
 * Three nullable integer counters that each start at -1 until a value is assigned.
 */
package com.rendator.android.netdata.order.bid

class OrderBidTotalBean {
    var all: Int?=-1
    var onBid: Int?=-1
    var outBid: Int?=-1
}
