package com.rendator.android.netdata.hashtag

/**
 * 话题相关
 */
data class HashTagsResp(
        val total: Int,
        val nextPage: Boolean,
        val header: Header,
        val list: List<Topics>,
        val pageNum: Int
)
