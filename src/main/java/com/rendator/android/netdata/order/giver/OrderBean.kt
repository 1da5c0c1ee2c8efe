/*
 * Holds one order record: the topic it refers to, a user's profile, price and fee amounts, status
 * codes and delivery details. Nothing here computes or validates; callers read the fields and may
 * update the three var properties.
 */
package com.rendator.android.netdata.order.giver

/**
 * As a data class, equals, hashCode and copy cover every constructor property, vars included, so
 * changing reviewStatus, thx_topic_id or orderStyle changes its hash; the two nullable ones
 * default to null.
 */
data class OrderBean(val topic_pic:String,
                      val topic_title:String,
                      val topic_abstract:String,
                      val topic_user_id:String,
                      val userAvatar:String,
                      val userName:String,
                      val homecity:String,
                      val orders_topic_id:String,
                      val order_id:String,
                      val order_price:Int,
                      val order_fee:Int,
                      val order_ctime:String,
                      val order_status:Int,
                      val express_status:Int,
                      val order_status_name:String,
                      val isTks:Int,
                      val expressNumber:String,
                      val companyCode:Int,
                      val order_deliveryno:String,
                      val isApplyExpress:Int,
                      val isApplyPostage:Int,
                      val showCancelBtn:Boolean,
                      val orderShowStatus:String,
                      val delivery_type:Int,
                      var reviewStatus:Int,
                      val canApplySelfPickup:Boolean,
                      var thx_topic_id: String? = null,
                      var orderStyle:OrderInfoStyleBean?=null
)
