/*
 * Mutable data class grouping three Double amounts, an Int flag and a RedPacketList.
 */
package com.rendator.android.netdata.signin

data class RedPacketInfoResp(var balanceMoney: Double,
        var diffMoney: Double,
        var isPresent: Int,
        var signinMoney: Double,
        var list: RedPacketList
)
