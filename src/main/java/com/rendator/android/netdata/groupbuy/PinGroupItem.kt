/*
 * Holds one group-buy listing as an immutable value that combines topic, poster, like state and
 * pricing, with equality, hashing and copy generated from every constructor property.
 */
package com.rendator.android.netdata.groupbuy

/**
 * No property is nullable or has a default, so every caller must supply all 26 values. Amounts are
 * whole Ints and both timestamps are Strings, and groupBuyOrder_id has the same name as the
 * PinOrderReq field.
 */
data class PinGroupItem(val pagecard:String,
                        val pic: String,
                        val topic_id:String,
                        val topic_title:String,
                        val topic_url: String ,
                        val topic_urltype: String ,
                        val topic_status: Int ,
                        val topic_user_id: String ,
                        val topic_is_level: Int ,
                        val topic_ctime_standard: String ,
                        val topic_ctime: String ,
                        val topic_like_count: Int,
                        val userName: String,
                        val userAvatar: String,
                        val homecity: String,
                        val likestatus: Boolean,
                        val likeimage: String,
                        val price: Int,
                        val pricetype :Int,
                        val last_bid_price: Int,
                        val freight_fee: Int,
                        val isBrand : Boolean,
                        val group_members: Int,
                        val topic_sold_amout:Int,
                        val groupBuyOrder_id:String,
                        val forceMoney:Int
       )
