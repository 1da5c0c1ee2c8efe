package com.rendator.android.netdata.publish

/**
 * Category recommended for a title, with its parent category.
 */
data class CategoryRecommendResp(val cate_id: Int,
                                 val cate_name: String?,
                                 val parent_cate_id: Int,
                                 val parent_cate_name: String?) {

    fun toType2() = TypeResp.Type2(cate_id, cate_name)
}
