/*
 * Turns a topic detail response into a new Publish object. `toPublish` copies scalar fields from
 * `info` and converts the address to a city. It rebuilds the video, image, hash-tag and outer-link
 * lists by clearing each one and then refilling it. The nested `Info` holds the topic fields and
 * `Tag` holds the tags; each tag becomes a `HashTag` in that conversion.
 */
package com.rendator.android.netdata.publish

import android.text.TextUtils
import com.rendator.android.netdata.location.LocationResp
import com.rendator.android.netdata.outLink.LinkInfoResp

data class TopicInfoResp(
        val typeId: Int,
        val info: Info,
        var tagList: MutableList<Tag>,
        var outerLinks: MutableList<LinkInfoResp.OutLinkInfo>?
) {

    /**
     * Builds a new Publish each time and does not change this response. `publishType` is always
     * set to 1, whatever the topic data says.
     */
    fun toPublish(): Publish = Publish().apply {
        title = info.topic_title
        // Splits the address on commas and uses the first two parts as the city. For example,
        // "A,B,C" gives City("A","B"), while "A" or "" leaves `city` as Publish sets it.
        info.topic_address.split(",").let {
            if (it.size >= 2) {
                city = LocationResp.City(it[0], it[1])
            }
        }
        priceType = info.pricetype
        // The integer price becomes its decimal text, so 1500 becomes "1500".
        price = info.price.toString()
        amount = info.amount
        videos.clear()
        // A video entry is added only when `topic_video` is non-empty, so the list holds zero or
        // one video.
        if (!TextUtils.isEmpty(info.topic_video)) {
            // Videos pass 2 as the second Media argument and images pass 1.
            videos.add(Media(info.topic_video, 2, 1))
        }
        images.clear()
        info.piclst.forEach {
            images.add(Media(it, 1, 1))
        }

        `abstract` = info.topic_abstract
        type = TypeResp.Type2(info.topic_board_id, info.topic_category_name)
        // Only a value of exactly 1 counts as true; 0, 2 or any other value gives false.
        isNew = info.topic_is_new == 1
        isLocal = info.topic_is_local == 1
        deliveryType = info.delivery_type
        grabHours = info.topic_bid_hours
        publishType = 1
        beginGrabTime = info.begin_order_time.toString()
        topicId = info.topic_id
        hashTags.clear()
        for (tag in tagList) {
            hashTags.add(tag.toHashTag())
        }
        // When the response has no links (null), the cleared list stays empty.
        outerLinks.clear()
        // the response's own links, not the publish's (shadowed inside apply)
        this@TopicInfoResp.outerLinks?.let { outerLinks.addAll(it) }

        applyRule = info.applyRule
    }

    /**
     * Only some of these fields are read by `toPublish`. `topic_board_id` defaults to 0 and
     * `topic_category_name` defaults to null when not given.
     */
    data class Info(
            var topic_id: String,
            var topic_option: Int,
            var topic_status: Int,
            var topic_user_id: String,
            var topic_board_id: Int = 0,
            var topic_ctime: Long,
            var topic_atime: Long,
            var topic_mtime: Long,
            var topic_order: Long,
            var topic_view_count: Int,
            var topic_comment_count: Int,
            var topic_like_count: Int,
            var topic_collect_count: Int,
            var topic_bid_count: Int,
            var topic_sponsor_count: Int,
            var topic_resell_count: Int,
            var topic_title: String,
            var topic_abstract: String,
            var topic_type: Int,
            var topic_catecode: Int,
            var topic_attach: String,
            var topic_setting: String,
            var allowcommenting: Int,
            var begin_order_time: Int,
            var group_members: Int,
            var price: Int,
            var market_price: Int,
            var amount: Int,
            var topic_thx_order_id: String,
            var topic_audio: String,
            var topic_video: String,
            var pricetype: Int,
            var topic_bid_hours: Int,
            var topic_thx_user_id: String,
            var topic_address: String,
            var topic_category_id: Int = 0,
            var topic_category_name: String? = null,
            var topic_is_local: Int,
            var topic_is_level: Int,
            var topic_is_new: Int,
            var topic_limited_buying: Int,
            var topic_sold_amout: Int,
            var topic_order_price: Int,
            var topic_delivery_company: Int,
            var delivery_type: Int,
            var scope_level: Int,
            var isMerchant: Int,
            var shipping_time: Int,
            var allowance_amount: Int,
            var strTopicTime: String,
            var firstpic: String,
            var piclst: MutableList<String>,

            var pic_count: Int,
            var video_pic: String,
            var editable: Boolean,

            var applyRule: String?
    )

    data class Tag(
            var id: Int,
            var name: String,
            var autoAmount: Int,
            var relationAmount: Int,
            var parentType: Int,
            var type: Int,
            var ownerType: Int,
            var publishType: Int,
            var auditStatus: Int

    ) {
        // Keeps only `id`, `name` and `parentType`; the counts, `type`, `ownerType`, `publishType`
        // and `auditStatus` are dropped.
        fun toHashTag(): HashTag {
            return HashTag(this.id, this.name, this.parentType)
        }
    }
}
