/*
 * Immutable group of four integer counts: delivery, done, giving and undelivery.
 */
package com.rendator.android.netdata.order

data class MineGiveTotalBean (
    val delivery:Int, val done:Int, val giving:Int, val undelivery:Int
)
