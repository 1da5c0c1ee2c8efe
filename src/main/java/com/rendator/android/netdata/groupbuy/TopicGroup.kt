/*
 * Immutable group state: member counts, a buying flag, and integer timing and owner fields.
 */
package com.rendator.android.netdata.groupbuy

data class TopicGroup(
    val members: Int,
    val my_invite_members: Int,
    val need_members: Int,
    val enable_buying: Boolean,
    val keep_last_second: Int,
    val group_owner_count: Int
)
