/*
 * Holds one group-buy topic record as an immutable value: identifiers, counters, times, pricing
 * and text fields, plus a picture list and nested TopicConfig and TopicGroup objects. As a data
 * class it gets equals, hashCode, toString and copy over every constructor property, so changed
 * values are made with copy.
 */
package com.rendator.android.netdata.groupbuy

/**
 * No parameter has a default and none is nullable, so every construction must supply all of them.
 * topic_audio is Any, so readers must cast it.
 */
data class TopicInfo1(

    val topic_id: String,
    val topic_option: Int,
    val topic_status: Int,
    val topic_user_id: String,
    val topic_board_id: String,

    val topic_ctime: Int,
    val topic_atime: Int,
    val topic_mtime: Int,
    val topic_order: Int,
    val topic_view_count: Int,
    val topic_comment_count: Int,
    val topic_like_count: Int,
    val topic_collect_count: Int,
    val topic_bid_count: Int,
    val topic_sponsor_count: Int,
    val topic_title: String,
    val topic_abstract: String,
    val topic_type: Int,
    val topic_catecode: Int,
    val topic_attach: String,
    val topic_setting: String,
    val allowcommenting: Int,
    val begin_order_time: Int,
    val checksum: String,
    val group_members: Int,
    val price: Int,
    val market_price: Int,
    val amount: Int,
    val topic_thx_order_id: String,
    val topic_audio: Any,
    val topic_video: String,
    val pricetype: Int,
    val topic_bid_hours: Int,
    val topic_thx_user_id: String,
    val topic_address: String,
    val topic_tags: String,
    val topic_is_local: Int,
    val topic_is_level: Int,
    val topic_is_new: Int,
    val topic_limited_buying: Int,
    val topic_sold_amout: Int,
    val topic_order_price: Int,
    val topic_delivery_company: Int,
    val scope_level: Int,
    val AppID: String,
    val firstpic: String,

    val piclst: List<String>,
    val topic_config: TopicConfig,
    val topic_group: TopicGroup
)
