package com.rendator.android.netdata.activity

/**
 * Fields are non-null with no defaults, so every construction supplies all four.
 */
data class DrawRainResult(
    var value: Double,   //瀚海值
    var desc: String,      //获得的奖品名称
    var count: Int,        //获得的数量
    var type: Int        //类型
)
