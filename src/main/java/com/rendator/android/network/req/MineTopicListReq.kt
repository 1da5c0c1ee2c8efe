package com.rendator.android.network.req

/**
 * **描述:**  我的帖子列表请求结构
 *
 */

data class MineTopicListReq(
        /**
         * 页码
         */
        var pageNum: Int,
        /**
         * 类型
         */
        var cate: String? = null
)
