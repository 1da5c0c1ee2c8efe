/*
 * Mutable holder for one bargain topic's text, price, status and timing fields.
 */
package com.rendator.android.netdata.flower

/**
 * Each field keeps its empty, zero or false default until it is assigned.
 */
class BargainTopicInfo {
    var topicId: String = ""
    var topicTime: Int = 0
    var topicType: Int = 0
    var topicStatus: Int = 0
    var topicTitle: String = ""
    var topicAbstract: String = ""
    var price: Int = 0
    var priceType: Int = 0
    var firstpic: String = ""
    var bidHours: Int = 0
    var isMerchant: Boolean = false
}
