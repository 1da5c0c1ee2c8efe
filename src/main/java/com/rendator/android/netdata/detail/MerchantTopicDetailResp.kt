/*
 * Data holder for a merchant topic detail response, combining nested sections with the logged-in
 * user's favourite, like and follow state.
 */
package com.rendator.android.netdata.detail

/**
 * No property has a default, so every value must be passed when constructing.
 */
data class MerchantTopicDetailResp(
        var giver: Giver,
        var info: Info,
        var thxGiverVideo: ThxGiverVideo,
        var sponsors: Sponsors,
        var bids: Bids,
        var reduces: MerchantReducesBean,
        var comments: Comments,
        var takers: Takers,
        var lastBidPrice: Int, //最新竞价
        var tagList: ArrayList<MerchantTagBean>,
        var favStatus: Int, //收藏状态
        var likeStatus: Boolean, //赠送者点赞状态
        var followedTopicUser: Boolean, //是否关注发布者
        var loginUser: MerchantLoginUserInfo
)
