package com.rendator.android.network.req

/**
 *  Description : 商家话题详情
 */

data class MerchantTopicDetailReq(
        var topicId: String
)
