/*
 * Holds a topic's fields, its user's profile fields and like and status flags as one mutable value
 * with no behaviour of its own.
 */
package com.rendator.android.netdata

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument instance can be built: each Int starts at -1,
 * each Boolean at false, and each String at empty except localInsertDataString, which starts null.
 * Equality, hashing and copy cover all properties.
 */
data class NewTopicBean(
    var topicId: String? = "",
    var topicUrl: String? = "",
    var topicPic: String? = "",
    var topicTitle: String? = "",
    var topicStatus: Int? = -1,
    var statusName: String? = "",//状态名称
    var topicLikeCount: Int? = -1,//汪声
    var priceType: Int? = -1,
    var priceTypeName: String? = "",
    var topicIsLevel: Int? = -1,//守擂用户等级
    var price: Int? = -1,//价格
    var userUrl: String? = "",
    var userAvatar: String? = "",
    var userName: String? = "",
    var homeCity: String? = "",
    var likeImage: String? = "",
    var userUrlType: String? = "",
    var topicUrlType: String? = "",
    var openTypeMembersPer: String? = "",
    var openTypeTime: Int? = -1,
    var algType: Int? = -1,
    var lastBidPrice: Int? = -1,
    var topicAbstract: String? = "",//描述
    var pageCard: String? = "",
    var likeStatus: Boolean? = false,//点赞状态 true 点赞  false 未点赞
    var brand: Boolean? = false,//品牌 true 是
    var isMerchant: Boolean? = false,//是否商家true
    var topicSetting: String = "",
    var localInsertPosition: Int = -1,
    var localInsertDataString: String? = null,
    var isKOL: Boolean? = false,
    var isWatched: Boolean? = false,
    var topicUserLevel: Int? = -1//守擂用户等级
) : Serializable
