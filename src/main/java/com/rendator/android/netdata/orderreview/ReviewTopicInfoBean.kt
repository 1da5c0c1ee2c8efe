/*
 * Mutable holder of one topic's fields, all nullable and null by default except the two noted
 * below.
 */
package com.rendator.android.netdata.orderreview

class ReviewTopicInfoBean {
    var topic_status:Int? =null
    var topic_id:String?= null
    var price:Int? = null
    var pricetype:Int? = null
    var topic_is_level: Int? = null
    var topic_is_new:Int? = null
    var topic_address: String? = null
    var topic_title: String? = null
    var topic_abstract: String? = null
    var topic_attach: String? = null
    var topic_tags: String? = null
    /**
     * Non-null Int that starts at 0, unlike the nullable fields around it.
     */
    var delivery_type:Int = 0
    var topic_delivery_company:Int? = null
    var topicShowTimeName: String? = null
    var delaytimehours:String? = null
    /**
     * Non-null Long that starts at 0 rather than null.
     */
    var topicShowTime:Long = 0
}
