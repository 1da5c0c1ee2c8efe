/*
 * Paged data holder where topicId may stay null and pageSize defaults to 10.
 */
package com.rendator.android.network.req

data class HashtagDetailRecommendReq(var userId:String,var topicId: String?=null, var pageNum: Int, var pageSize: Int = 10)
