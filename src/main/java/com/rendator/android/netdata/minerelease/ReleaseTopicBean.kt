/*
 * Holds the fields for one released topic; each starts as null, zero or false until set.
 */
package com.rendator.android.netdata.minerelease

class ReleaseTopicBean {

    var topic_abstract: String? = null
    var pic: String? = null
    var topic_ctime: String? = null
    /**
     * Unlike the string time fields, this time is a non-null Long that starts at 0.
     */
    var topicShowTime: Long = 0
    var topicShowTimeName: String? = null
    var topic_title: String? = null
    var reseason: String? = null
    var topic_id: String? = null //话题id
    var pricetypename: String? = null
    var isMerchant: Boolean = false
    var last_bid_price: Int? = 0 //最新出价
    var showOfflineFlowerAlert: Boolean? = false //是否显示下架花的弹窗

}
