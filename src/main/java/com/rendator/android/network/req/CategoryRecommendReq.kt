package com.rendator.android.network.req

// 反馈
data class CategoryRecommendReq(
    /**
     * 标题[品牌名类]
     */
    var title: String?,

    /**
     * 描述[品牌描述]
     */
    var description:String? = null
)
