/*
 * Holds one detail record as a Kotlin data class, so equals, hashCode, copy and toString come from
 * every constructor property; since all are var, fields can change after creation, changing
 * hashCode too.
 */
package com.rendator.android.netdata.detail

/**
 * Every parameter but banner and isVirtualTopic lacks a default and must be passed; banner may be
 * null, and isVirtualTopic is false when omitted.
 */
data class Info(
        var topicId: String,
        var firstPic: String,
        var picList: ArrayList<String>,
        var video: String,
        var videoPic: String,
        var title: String,
        var introduce: String,
        var details: String,
        var amount: Int,
        var address: String,
        var isNew: Int,
        var priceType: Int,
        var price: Int,
        var marketPrice: Int,
        var bidHours: Int,
        var categoryCode: Int,
        var deliveryCompany: Int,
        var isLocal: Int,
        var isLevel: Int,
        var beginOrderTime: Int,
        var topicStatus: Int,
        var topicCTime: Long,
        var topicUserId: String,
        var topicType: Int,
        var soldAmount: Int,
        var freightFee: Int,
        var viewCount: Int,
        var bidStatus: Int,
        var bidStartTime: String,
        var bidEndTime: String,
        var isPrivateSms: Int,
        var delayTimeHours: Int,
        var appId: String,
        var lastBidPrice: Int,
        var banner: String? = null,
        var isVirtualTopic: Boolean = false
)
