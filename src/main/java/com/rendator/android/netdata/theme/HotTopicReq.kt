/*
 * Request naming a topic by string id; topicSize defaults to six.
 */
package com.rendator.android.netdata.theme

data class HotTopicReq(
    val hashTagId: String,//": "9527",
    var topicSize:Int = 6
)
