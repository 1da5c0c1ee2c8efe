/*
 * Merges the title and price fields of TopicConfig with the group state of TopicGroup, and adds
 * rules_img, group_id and group_status.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * Java serialization works because every field here is a String, Int or Boolean.
 */
data class TopicGroupShan(
    val title: String,
    val members: Int,
    val default_amount: Int,
    val market_price: Int,
    val enable_buying: Boolean,
    val need_members: Int,
    val my_invite_members: Int,
    val keep_last_second: Int,
    val group_owner_count: Int,
    val rules_img: String,
    val group_id: Int,
    val group_status: Int
): Serializable
