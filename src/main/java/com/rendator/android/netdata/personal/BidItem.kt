/*
 * Wraps a single read-only order_id string in a data class.
 */
package com.rendator.android.netdata.personal

data class BidItem(val order_id:String)//竞价成功response
