/*
 * Wraps one page of orders with a next-page flag and optional totals.
 */
package com.rendator.android.netdata.order.giver

import com.rendator.android.netdata.order.MineGiveTotalBean

data class OrderGiverData(val pagenum: Int, val data: List<OrderBean>, val next_page: Boolean ,var totalList: MineGiveTotalBean? = null)
