/*
 * Mutable feedback request linking a complaint to an order, a topic and its poster, with evidence
 * images and a category id. Every field has a default, so a blank instance can be created and
 * filled field by field.
 */
package com.rendator.android.network.req

data class OrderFeedback(
        /**
         * 用户id 吐槽人员的Id
         */
        var userId: String? = "",
        /**
         * 联系人姓名
         */
        var contactName: String? = "",
        /**
         * 联系人电话
         */
        var contactNum: String? = "",
        /**
         * 订单id  订单Id
         */
        var orderId: String? = "",
        /**
         * 帖子id  帖子Id
         */
        var topicId: String? = "",
        /**
         * 帖子发布者Id
         */
        var topicUserId: String? = "",
        /**
         * 上传 凭证
         */
        var imageList: ArrayList<String> = arrayListOf(),
        /**
         * 来源类型
         */
        var fromChannel: Int = 0,
        /**
         * 详细的吐槽分类id
         */
        var foregroundCategoryId:Int = 0,
        /**
         * 吐槽 内容
         */
        var desc: String? = "")
