/*
 * Request data naming a recommended user; optType defaults to "dislike" unless the caller passes
 * another value.
 */
package com.rendator.android.network.req

data class CloseRecommendUserReq(
        var recommendUserId: String,//用户id
        var optType: String = "dislike"//操作类型
)
