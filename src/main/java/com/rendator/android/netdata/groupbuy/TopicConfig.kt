/*
 * Immutable value of two strings and three integers; data class equality compares all five.
 */
package com.rendator.android.netdata.groupbuy

data class TopicConfig(
    val info: String,
    val title: String,
    val members: Int,
    val market_price: Int,
    val default_amount: Int
)
