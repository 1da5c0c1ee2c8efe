package com.rendator.android.network.req

import com.rendator.android.netdata.outLink.LinkInfoResp

/**
 * 意图晒单
 */
data class ArticleSaveReq(
        var topic_abstract: String,//晒单文字
        var hashTags: String,//关联品牌
        var files: String? = null,//图片,逗号分隔
        var videourl: String? = null,
        var publishType: Int = 3,
        var topicType :Int = 2,//晒单2种类
        var outerLinks: MutableList<LinkInfoResp.OutLinkInfo>? = null

)
