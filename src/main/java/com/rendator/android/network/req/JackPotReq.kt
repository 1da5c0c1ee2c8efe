/*
 * Pairs a topic id with two integer promo values, all three required.
 */
package com.rendator.android.network.req

data class JackPotReq(
    var topicId: String,
    var topicPromoPoint: Int,
    var topicPromoPrice: Int
)
