/*
 * Cash-out request pairing an amount string with an action code that defaults to 4.
 */
package com.rendator.android.network.req

data class RedPacketGetCashReq(
        val actCode: Int = 4,
        val amount: String
)
