/*
 * Pairs two string identifiers, group_id and topic_id, as one immutable value with data-class
 * equality.
 */
package com.rendator.android.netdata.groupbuy

data class ShanBidReq(
        val group_id: String,
        val topic_id: String
)
