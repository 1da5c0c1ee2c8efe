/*
 * Holds one group-buy order's fields as immutable values, with the creation time and counts stored
 * as Int.
 */
package com.rendator.android.netdata.groupbuy

/**
 * Data class equality compares all ten constructor fields, including both the numeric status and
 * its name.
 */
data class GroupOrderInfo(
    val groupBuyOrder_id: String,
    val groupBuyOrder_user_id: String,
    val groupBuyOrder_topic_id: String,
    val groupBuyOrder_ctime: Int,
    val groupBuyOrder_realName: String,
    val groupBuyOrder_members: Int,
    val groupBuyOrder_joins: Int,
    val groupBuyOrder_status: Int,
    val order_id: String,
    val groupBuyOrder_statusName: String
)
