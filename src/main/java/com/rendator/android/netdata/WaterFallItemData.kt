/*
 * Holds the fields of one waterfall feed entry as a mutable data class. It combines topic, author,
 * price, media and hashtag values with three Boolean flags that start false. Nearly every other
 * field is nullable and defaults to null.
 */
package com.rendator.android.netdata

/**
 * Only extra and viewUsers have no defaults, so every constructor call must pass both, and
 * viewUsers may be passed as null. All properties are var and sit in the primary constructor, so
 * the generated equals, hashCode and copy cover them all. Setting itemClicked or itemViewed on an
 * instance therefore changes its hash code.
 */
data class WaterFallItemData(
        var requestId: String? = null,
        var itemClicked: Boolean = false,
        var itemViewed: Boolean = false,
        var itemStatView: Boolean = false,
        var topicLikeCount: Int? = null,
        var topicPic: String? = null,
        var height: Int? = null,
        var width: Int? = null,
        var userAvatar: String? = null,
        var userName: String? = null,
        var homeCity: String? = null,
        var topicStatus: Int? = null,
        var likeStatus: Int? = null,
        var topicId: String? = null,
        var topicUserId: String? = null,
        var isKOL: Boolean? = null,
        var isMerchant: Boolean? = null,
        var isWatched: Boolean? = null,
        var topicUserLevel: Int? = null,
        var topicSetting: String? = null,
        var attachExtend: List<AttachExtend>? = null,
        var path: String? = null,
        var topicUserPath: String? = null,
        var priceType: Int? = null,
        var price: Int? = null,
        var topicTitle: String? = null,
        var poolType: String? = null,
        var hashtags: List<Hashtag>? = null,
        var topicAbstract: String? = null,
        var topicVideo: String? = null,
        var imgUrl:String?=null,
        var redirectUrl:String?=null,
        var extra: Extra,
        var hashtagId: Int? = null,
        var hashtagName: String? = null,
        var viewAmount: Int? = null,
        var viewUsers: List<ViewUser>?
)
