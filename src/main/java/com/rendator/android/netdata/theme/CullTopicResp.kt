package com.rendator.android.netdata.theme

/**
 * One page of CullItem entries plus a count, the page number and a nextPage flag.
 */
data class CullTopicResp(
    val count: Int,
    val list: List<CullItem>,
    val pageNum: Int,
    val nextPage: Boolean
)
