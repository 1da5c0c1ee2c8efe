package com.rendator.android.netdata.theme

/**
 * @Desc : 创建话题请求参数
 */
data class ComposeTopicReq(
        var name: String,        //话题名称
        var content: String,        //话题内容
        var pic: String        //话题配图
)
