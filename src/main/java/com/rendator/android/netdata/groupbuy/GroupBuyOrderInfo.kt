/*
 * Groups four immutable records about a single group-buy order into one value.
 */
package com.rendator.android.netdata.groupbuy

data class GroupBuyOrderInfo(
    val topicInfo: TopicInfo1,
    val groupOrderInfo: GroupOrderInfo,
    val masterUserInfo: MasterUserInfo,
    val loginUserInfo: LoginUserInfo)
