/*
 * Request data that carries only the string id of one topic.
 */
package com.rendator.android.netdata.theme

data class ShareTopicReq(val topicId: String)
