/*
 * Holds one group-buy topic record as read-only values: counts, prices, times, settings and media
 * strings, a list of detail image strings, and a nested TopicGroupShan. Java serialization of an
 * instance succeeds only if the topic_group value and the list passed as piclst are serializable
 * too.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * Every property is non-nullable, so each value must be supplied at construction. The generated
 * equals, hashCode and copy cover every property, including piclst and topic_group.
 */
data class TopicInfoShan(
    val topic_id:String,
    val topic_option:Int,
    val topic_status:Int,
    val topic_user_id:String,
    val topic_board_id:Int,
    val topic_ctime:Int,
    val topic_atime:Int,
    val topic_mtime:Int,
    val topic_order:Int,
    val topic_view_count:Int,
    val topic_comment_count:Int,
    val topic_like_count:Int,
    val topic_collect_count:Int,
    val topic_bid_count:Int,
    val topic_sponsor_count:Int,
    val topic_title:String,
    val topic_abstract:String,
    val topic_type:Int,
    val topic_catecode:Int,
    val topic_attach:String,
    val topic_setting:String,
    val allowcommenting:Int,
    val begin_order_time:Int,
    val checksum:String,
    val group_members:Int,
    val price:Int,
    val market_price:Int,
    val amount:Int,
    val topic_thx_order_id:String,
    val topic_audio:String,
    val topic_video:String,
    val pricetype:Int,
    val topic_bid_hours:Int,
    val topic_thx_user_id:String,
    val topic_address:String,
    val topic_tags:String,
    val topic_is_local:Int,
    val topic_is_level:Int,
    val topic_is_new:Int,
    val topic_limited_buying:Int,
    val topic_sold_amout:Int,
    val topic_order_price:Int,
    val topic_delivery_company:Int,
    val scope_level:Int,
    val AppID:String,
    val piclst:List<String>,//详情图片
    val group_id:Int,
    val topic_group: TopicGroupShan):Serializable
