/*
 * Holds reduce totals, a display text, a count, a next-page flag and an untyped item list.
 */
package com.rendator.android.netdata.order

data class Reduces (
        var ImInReduceList: Boolean,
        var reduceEnable: Boolean,
        var totalFlower: Int,
        var total: Int,
        var totalText: String,
        var count: Int,
        var nextPage: Boolean,
        var list: List<Any>
)
