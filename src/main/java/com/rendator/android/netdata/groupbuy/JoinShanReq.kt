/*
 * Immutable holder of one Int, group_id, with equals and hashCode generated from it.
 */
package com.rendator.android.netdata.groupbuy

data class JoinShanReq(
        val group_id: Int
)
