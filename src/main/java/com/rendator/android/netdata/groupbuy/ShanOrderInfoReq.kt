/*
 * Pairs invite_user_id with topic_id as one immutable request value.
 */
package com.rendator.android.netdata.groupbuy

data class ShanOrderInfoReq(val invite_user_id: String,
val topic_id: String)
