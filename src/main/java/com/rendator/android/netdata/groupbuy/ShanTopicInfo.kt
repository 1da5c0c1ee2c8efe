/*
 * Holds one topic record as an immutable value, mostly as raw strings, with a few numeric and
 * boolean fields, a picture list and two nested objects. As a data class, its equality, hashCode,
 * toString and copy cover every constructor property, and Serializable lets the whole record be
 * written with Java serialization.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * Writing succeeds only if Group, ShanTopicGroup and the object held in topic_audio are
 * serializable at runtime; otherwise it throws NotSerializableException. Every property is a
 * non-null val, so changes go through copy, and String values must be converted before arithmetic.
 */
data class ShanTopicInfo(
        val topic_id: String,
        val topic_option: String,
        val topic_status: String,
        val topic_user_id: String,
        val topic_board_id: String,
        val topic_ctime: String,
        val topic_atime: String,
        val topic_mtime: String,
        val topic_order: String,
        val topic_view_count: String,
        val topic_comment_count: String,
        val topic_like_count: String,
        val topic_collect_count: String,
        val topic_bid_count: String,
        val topic_sponsor_count: String,
        val topic_title: String,
        val topic_abstract: String,
        val topic_type: String,
        val topic_catecode: String,
        val topic_attach: String,
        val topic_setting: String,
        val allowcommenting: String,
        val begin_order_time: String,
        val checksum: String,
        val group_members: String,
        val price: String,
        val market_price: String,
        val amount: String,
        val topic_thx_order_id: String,
        val topic_audio: Any,
        val topic_video: String,
        val pricetype: String,
        val topic_bid_hours: String,
        val topic_thx_user_id: String,
        val topic_address: String,
        val topic_tags: String,
        val topic_is_local: String,
        val topic_is_level: String,
        val topic_is_new: String,
        val topic_limited_buying: String,
        val topic_sold_amout: String,
        val topic_order_price: String,
        val topic_delivery_company: String,
        val scope_level: String,
        val AppID: String,
        val firstpic: String,
        val piclst: ArrayList<String>,
        val pic_count: Int,
        val freight_fee: Int,
        val user_address_is_empty: Boolean,
        val stock: Int,
        val group_id: Int,
        val group: Group,
        val topic_group: ShanTopicGroup,
        val forceMoney: Int
) : Serializable
