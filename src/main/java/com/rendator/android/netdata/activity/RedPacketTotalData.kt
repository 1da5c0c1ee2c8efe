package com.rendator.android.netdata.activity

/**
 * 签到页瀚海值红包雨金额汇总
 */
data class RedPacketTotalData(
        val totalFlower: RedPacketGainBean,
        val totalCoupon: RedPacketGainBean,
        val totalOther: RedPacketGainBean,
        val totalMoney: RedPacketGainBean
)
