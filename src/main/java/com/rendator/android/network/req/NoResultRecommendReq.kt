package com.rendator.android.network.req

/**
 * **描述:**  无结果推荐
 */

data class NoResultRecommendReq(
        var pageNum: Int,
        var userId: String
)
