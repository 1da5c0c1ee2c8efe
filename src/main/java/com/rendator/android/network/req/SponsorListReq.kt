/*
 * Holds a required topicId and a pageNum that defaults to 1.
 */
package com.rendator.android.network.req

data class SponsorListReq (var topicId: String, var pageNum:Int = 1)
