/*
 * Holds one page of recommended topics and their tags as data classes, so equality, copy and
 * toString come from the declared fields; a few fields are mutable.
 */
package com.rendator.android.netdata.hashtag

/**
 * The list is a MutableList, so items can be added or removed after the response is built.
 */
data class DetailRecommendResp(
    val total: Int,
    val nextPage: Boolean,
    val list: MutableList<Topic>,
    val pageNum: Int
) {
    /**
     * likeStatus, topicLikeCount and viewFlag are vars that can change in place on an existing
     * item; viewFlag defaults to false when not passed.
     */
    data class Topic(
        val topicPic: String,
        val pageCard: String,
        val userAvatar: String,
        val userName: String,
        val homeCity: String,
        var likeStatus: Boolean,
        val topicId: String,
        val topicTitle: String,
        val topicAbstract: String,
        val topicStatus: Int,
        val price: Int,
        val priceType: Int,
        val algType: Int,
        var topicLikeCount: Int,
        val topicIsLevel: Int,
        val openTypeTime: Int,
        val giverType: Int,
        val topicUserId: String,
        val topicVideo: String,
        val videoPic: String,
        val mobileAuth: Boolean,
        val topicCtime: Float,
        val kol: Int,
        val tags: List<Tag>,
        val topicCommentCount: Int,
        val brand: Boolean,
        var viewFlag: Boolean = false
    )

    /**
     * Each tag carries its own topicId string.
     */
    data class Tag(
        val id: Int,
        val name: String,
        val autoAmount: Int,
        val relationAmount: Int,
        val parentType: Int,
        val type: Int,
        val ownerType: Int,
        val publishType: Int,
        val topicId: String)
}
