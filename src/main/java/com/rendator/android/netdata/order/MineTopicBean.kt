/*
 * Describes one topic in a user's own list, with its price, status and display flags.
 */
package com.rendator.android.netdata.order

data class MineTopicBean(
        val topicId: String,
        val title: String,
        val type: String,
        val abstract: String,
        val pic: String,
        val price: Int,
        val topicStatus: Int,
        val priceType: Int,
        val showTime: String,
        var topicStyle: TopicStyle? = null,
        val showOfflineFlowerAlert: Boolean,
        val isMerchant: Boolean
)
