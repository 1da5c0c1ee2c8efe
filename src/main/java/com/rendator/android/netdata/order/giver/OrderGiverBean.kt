/*
 * Holds one order record as a data class whose fourteen properties are all nullable and default to
 * null, so it can be built from any subset of fields.
 */
package com.rendator.android.netdata.order.giver

/**
 * Only order_id is read-only; every other property can be reassigned.
 */
data class OrderGiverBean(
        val order_id:Int?=null,
        var topic_title:String?=null,
        var topic_pic:String?=null,
        var topic_abstract:String?=null,
        var order_ctime:String?=null,
        var order_price:Int?=null,
        var express_status:Int?=null,
        var isTks:Int?=null,
        var order_status:Int?=null,
        var order_deliveryno:String?=null,
        var companyCode:Int?=null,
        var topic_user_id:Int?=null,
        var order_fee:Int?=null,
        var orders_topic_id:Int?=null
)
