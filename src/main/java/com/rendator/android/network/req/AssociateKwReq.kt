package com.rendator.android.network.req

/**
 * 关键字入参
 */
data class AssociateKwReq(
    var kw: String
)
