/*
 * Pairs a user_id with a topic_id as one immutable request value.
 */
package com.rendator.android.netdata.groupbuy

data class ShanMemberListReq(val user_id:String,
val topic_id: String)
