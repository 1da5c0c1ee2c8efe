/*
 * Bundles the bid parameters as read-only fields; form_id falls back to an empty string when
 * omitted.
 */
package com.rendator.android.netdata.personal

data class BidTopicReq(
        val topic_id:String,//竞价话题id
        val bidprice:Int,//出价
        val coupon_id:String,//抵用券
        val login_user_id:String,//用户id
        val checkStatus:Int,
        val form_id:String="")//竞价请求参数
