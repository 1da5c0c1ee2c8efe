package com.rendator.android.network.req

/**
 * @description 话题接口请求model
 */
data class SearchTopicReq(
        var pageNum: Int,
        var kw:String,
        var userId:String,
        var pageSize:Int = 20
)
