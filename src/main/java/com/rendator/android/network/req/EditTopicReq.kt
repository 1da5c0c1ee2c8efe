/*
 * Gathers the fields of a topic edit into one Kotlin data class, where nullable fields can be left
 * unset and the other fields start from fixed defaults.
 */
package com.rendator.android.network.req

/**
 * Every parameter has a default, so EditTopicReq() builds a full instance; scope_level is the only
 * val, so it can be set only at construction or through copy, while every other field can be
 * reassigned afterwards.
 */
data class EditTopicReq(
    var delaytimehours: Int = 0,
    val scope_level: Int = 0,
    var topic_address: String? = null,
    var pricetype: Int = 1,
    var price: String? = null,
    var anount: Int = 1,
    var videourl: String = "",
    var files: String? = null,
    var topic_title: String? = null,
    var topic_abstract: String? = null,
    var topic_type: Int = 2,
    var tags: String? = null,
    var topic_is_new: Int = 0,
    var topic_is_local: Int = 0,
    var topic_is_level: Int = 0,
    var is_private_sms: Int = 0,
    var delivery_type: Int = 0,
    var topic_delivery_company: Int = 0,
    var topic_bid_hours: Int = 24,
    var user_cell: String? = null,
    var topic_opentype: String = "",
    var topic_opentype_time: String = "",
    var topic_opentype_members: Int = 1,

    /**
     * 话题标签
     */
    var hashTags: String? = null,

    /**
     * 话题类型
     */
    var publishType: Int? = null,

    /**
     * 开拍时间
     */
    var begin_order_time: String? = null,

    /**
     *  话题主键id
     */
    var topic_id: String? = null
)
