/*
 * Order creation request data; all eight fields are immutable vals with no defaults, so each value
 * must be supplied at construction.
 */
package com.rendator.android.network.req

data class CreateOrderReq(
        val checkStatus: Int,
        val couponId: Int,
        val tel:String,
        val name:String,
        val address:String,
        val bidprice:Int,
        val topic_id:String,
        val form_id: String
)
