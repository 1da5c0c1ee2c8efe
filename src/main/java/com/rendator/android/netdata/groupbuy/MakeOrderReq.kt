/*
 * Bundles an order's address, cell, realName and topic_id into one value.
 */
package com.rendator.android.netdata.groupbuy

data class MakeOrderReq(
        val address : String,
        val cell: String,
        val realName: String,
        val topic_id: String
)
