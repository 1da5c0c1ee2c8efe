/*
 * Wraps one required topic id that cannot be reassigned.
 */
package com.rendator.android.network.req

data class PreOrderInfoReq(val topicId: String)
