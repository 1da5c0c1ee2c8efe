package com.rendator.android.netdata.theme

/**
 * Only topicPic, topicLikeCount and likeStatus can change in place, and changing them alters
 * equals and hashCode. topicLikeCount may be null.
 */
data class UserTopic(
    //话题uid
    val topicId: String,
    //单页路由
    val topicUrl: String,
    //封面图链接
    var topicPic: String,
    //话题标题
    val topicTitle: String,
    //话题状态
    val topicStatus: Int,
    //话题状态名称
    val statusName: String,
    //被赞数
    var topicLikeCount: Int?,
    //价格类型
    val priceType: Int,
    //价格类型名称
    val priceTypeName: String,
    //话题等级
    val topicIsLevel: Int,
    //价格
    val price: Int,
    //话题所在城市
    val homeCity: String,
    val openTypeTime: Int,
    //话题单页卡片url
    val pageCard: String,
    //算法类型
    val algType: Int,
    //最后成交价
    val lastBidPrice: Int,
    //描述
    val topicAbstract: String,
    //话题积分
    val score: Int,
    //是否赞
    var likeStatus: Boolean,
    //话题控制信息
    val optInfo: OptInfo,
    //是否是品牌话题
    val brand: Boolean
)
