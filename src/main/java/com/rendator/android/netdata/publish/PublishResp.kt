/*
 * Holds a topic's id, its poster id, an integer topic type code and a data string.
 */
package com.rendator.android.netdata.publish

data class PublishResp(
    val topic_id:String,
    val poster_id:Int,
    val topic_type:Int,
    val data:String
)
