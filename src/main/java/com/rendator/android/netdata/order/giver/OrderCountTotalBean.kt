/*
 * Holds order counts by status, and each count defaults to -1 when not supplied.
 */
package com.rendator.android.netdata.order.giver

data class OrderCountTotalBean(var all:Int?=-1,var unpay:Int?=-1,var undelivery:Int?=-1,var delivery:Int?=-1,var done:Int?=-1)
