package com.rendator.android.netdata.theme

/**
 * Paged response that carries a JoinedItem tag list and a ThemeItem topic list, plus a total, the
 * page number and a nextPage flag.
 */
data class DiscoveryPageResp(
    val tagList: List<JoinedItem>,
    val total: Int,
    val nextPage: Boolean,
    val pageNum: Int,
    val topicList: List<ThemeItem>
)
