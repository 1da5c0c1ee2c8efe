package com.rendator.android.netdata.activity

/**
 * 获得红包雨总值
 */
data class RedPacketTotalGainsResp (
    var drawRainResultTotal: List<DrawRainResult>,//红包雨获得
    var totalCollect: RedPacketTotalData//签到页瀚海值红包雨金额汇总
)
