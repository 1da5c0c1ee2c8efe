/*
 * Holds a similar-topics response: a nullable list of recommended entries plus a nullable entry
 * for the current topic. Both use the same nested model, so one entry type serves the list and the
 * single topic.
 */
package com.rendator.android.netdata.index

import java.util.ArrayList

/**
 * Either field may be null, so callers must handle a missing list or topic.
 */
data class SimilarResp(
        val recommends: ArrayList<SimilarTopicInfoModel>?,
        val topicInfo: SimilarTopicInfoModel?
)  {
    /**
     * Every field is a val except viewFlag, which defaults to false and can be changed later.
     * Because viewFlag sits in the primary constructor, changing it also changes equals and
     * hashCode.
     */
    data class SimilarTopicInfoModel (
            val algType: Int,
            val brand: Boolean,
            val homeCity: String,
            val lastBidPrice: Int,
            val likeImage: String,
            val openTypeTime: Int,
            val pageCard: String,
            val price: Int,
            val priceType: Int,
            val score: Int,
            val statusName: String,
            val topicAbstract: String,
            val topicId: String,
            val topicIsLevel: Int,
            val topicLikeCount: Int,
            val topicPic: String,
            val topicStatus: Int,
            val topicTitle: String,
            val topicUrl: String,
            val topicUrlType: String,
            val userAvatar: String,
            val userName: String,
            val userUrl: String,
            val userUrlType: String,
            val isMerchant: Boolean,
            val topic_user_id: String,
            val topicUserLevel: Int,
            val isKOL: Boolean,
            var viewFlag: Boolean = false
    )
}
