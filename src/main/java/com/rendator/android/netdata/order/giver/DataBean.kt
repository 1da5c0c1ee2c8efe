/*
 * One page of giver orders, with its page number and next-page flag. Only totalList is a var, so
 * the totals can be set after construction.
 */
package com.rendator.android.netdata.order.giver

data class DataBean(val pagenum: Int, val data: List<OrderBean>,
                    val next_page: Boolean,
                    var totalList: OrderCountTotalBean? = null)
