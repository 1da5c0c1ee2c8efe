package com.rendator.android.netdata.order

import java.io.Serializable

//接单/送心相关
data class TakerOrGiverResp(
        val garden: Garden,
        val giveTotal: Int,
        val takeTotal: Int,
        val nextPage: Boolean,
        val list: List<Order>
) : Serializable
