package com.rendator.android.netdata.theme

/**
 * 版主操作
 * @param id	版主ID
 * @param topicId	则天论坛Id
 */
data class TopicOperationReq(val id:String,val topicId:String,var stick:Int?=null)
