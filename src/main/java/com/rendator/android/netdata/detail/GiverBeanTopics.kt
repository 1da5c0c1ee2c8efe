package com.rendator.android.netdata.detail

/**
 * Topics of a giver, shown as a row of cards.
 */
class GiverBeanTopics {
    data class ListBean(val topicId: String, val topicTitle: String?, val topicPic: String?, val price: Int)
}
