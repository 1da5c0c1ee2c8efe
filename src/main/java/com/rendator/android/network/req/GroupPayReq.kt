/*
 * Pairs a topic id with a trade type; both are required non-null strings.
 */
package com.rendator.android.network.req

data class GroupPayReq(var topicId: String, var tradeType: String)
