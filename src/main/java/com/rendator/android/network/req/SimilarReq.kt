/*
 * Pairs required topicId and userId with pageNum defaulting to 1 and source to "index".
 */
package com.rendator.android.network.req

data class SimilarReq (var topicId: String, var userId: String, var pageNum:Int = 1,var source:String="index")
