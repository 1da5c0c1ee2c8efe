package com.rendator.android.netdata.order.bid

import java.util.ArrayList

class OrderBidBean {
    /**帖子id*/
    var topic_id: String? = null
    /**帖子封面*/
    var topic_attach: String? = null
    /**悬赏金额*/
    var topic_abstract: String? = null

    var topic_title: String? = null
    /**接单帖子发布状态状态：
     * 1-待接单&･･･&抢单中
     * 2-待接单&&抢单结束
     * 3-待接单&&抢单截止
     * 4-已结单&&未揭晓
     * 5-已结单&&未抢单（失效）
     * 6-已结单&&已揭晓（获奖名称：[xxx]）
     * 7-已结单&&预揭晓[赏帮帮][人气榜第一]（获奖名称：[xxx]）**/
    var bid_status: Int? = null

    /**
     * Nullable, so a missing price stays null rather than zero.
     */
    var bid_price: Int? = null
    /**抢了多长时间**/
    var time_str: String? = null
    /**参与用户的头像*/
    var bid_users : ArrayList<String>? = null
    /**结单时间*/
    var dealtime: Long? = null
    /**
     * Starts as false, unlike the other fields, which start as null.
     */
    var isMerchant: Boolean=false
}
