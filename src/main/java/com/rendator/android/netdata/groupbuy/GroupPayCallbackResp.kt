/*
 * Carries a group-buy order identifier, declared var so it can be reassigned after construction.
 */
package com.rendator.android.netdata.groupbuy

data class GroupPayCallbackResp(
    var groupBuyOrder_id: String
)
