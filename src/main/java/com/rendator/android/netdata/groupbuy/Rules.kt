/*
 * Describes one group-buy tier: title, member count, amounts and sort position.
 */
package com.rendator.android.netdata.groupbuy

data class Rules(
        val title: String,
        val members: Int,
        val default_amount: Int,
        val market_price: Int,
        val sortNum:Int
)
