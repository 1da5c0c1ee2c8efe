package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * 拼团数据
 */
data class Group(val title:String,
                 val members:Int,//团购人数
                 val default_amount:Int,
                 val market_price:Int,
                 val sortNum:Int
):Serializable
