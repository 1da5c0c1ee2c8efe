package com.rendator.android.netdata.theme

/**
 * <p>话题广场
 */
data class FollowTopicReq(
        /**
         * 第一次不填或为空，之后的请求填上次请求返回的lastTime
         */
        var lastTime: Long?=null,
        /**
         * 每页数量
         */
        var pageSize: Int = 20
)
