/*
 * Holds one page of OrderBean entries with its page number and a next-page flag; totalList is the
 * only mutable field and defaults to null.
 */
package com.rendator.android.netdata.order

import com.rendator.android.netdata.order.giver.OrderBean
import com.rendator.android.netdata.order.giver.OrderCountTotalBean

data class DataBean(val pagenum: Int, val data: List<OrderBean>, val next_page: Boolean,
                    var totalList: OrderCountTotalBean? = null)
