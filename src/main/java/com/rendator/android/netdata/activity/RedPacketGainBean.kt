package com.rendator.android.netdata.activity

/**
 * 签到页瀚海值红包雨金额汇总
 */
data class RedPacketGainBean(
        val desc: String,//描述
        val count: Double//数量
)
