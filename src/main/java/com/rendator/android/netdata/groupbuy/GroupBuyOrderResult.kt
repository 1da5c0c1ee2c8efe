/*
 * Holds only a group-buy order identifier, stored as a string.
 */
package com.rendator.android.netdata.groupbuy

data class GroupBuyOrderResult(
    val groupBuyOrder_id: String
)
