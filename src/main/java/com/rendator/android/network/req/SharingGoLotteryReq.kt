/*
 * Holds three mutable values; only topicId is nullable and lacks a default.
 */
package com.rendator.android.network.req

data class SharingGoLotteryReq (
    var state: String = "",
    var ymdTime: String = "",
    var topicId: String?
)
