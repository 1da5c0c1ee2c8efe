/*
 * Data class holding one order with its topic, user, price and shipping fields, so instances get
 * value equality and copy.
 */
package com.rendator.android.netdata.order

/**
 * Only companyCode is nullable, and it defaults to null so callers may omit it; only
 * express_status is var, so it alone can change after construction.
 */
data class OrderBean(
        val topic_pic:String,
        val topic_title:String,
        val topic_abstract:String,
        val topic_user_id:Int,
        val userAvatar:String,
        val userName:String,
        val orders_topic_id:Int,
        val order_id:Int,
        val homecity:String,//地址
        val order_price:Int,
        val order_fee:Int,
        val order_ctime:String,
        val order_status:Int,
        var express_status:Int,
        val order_status_name:String,
        val isTks :Int,
        val expressNumber:String,
        val companyCode:Int? = null,
        val order_deliveryno:String,
        val isApplyExpress:Int,
        val isApplyPostage:Int

)
