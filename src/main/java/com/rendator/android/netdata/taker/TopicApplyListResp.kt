/*
 * Holds a list of ApplyData entries for one topic, together with a total count, the topic's ids
 * and a nextPage flag.
 */
package com.rendator.android.netdata.taker

import java.io.Serializable

/**
 * getTopicUser is the only field with a default, so callers may omit it and it stays null.
 */
data class TopicApplyListResp(val total: Int, val topicId: String,
                               val topicUserId: String, val list: ArrayList<ApplyData>,
                               val getTopicUser: GetTopicUser? = null,val taker:String,val nextPage:Boolean):Serializable
