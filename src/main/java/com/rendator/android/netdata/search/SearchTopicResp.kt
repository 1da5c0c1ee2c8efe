/*
 * Holds one page of topic search results, marked by a boolean nextPage field instead of a total
 * count.
 */
package com.rendator.android.netdata.search

import com.rendator.android.netdata.NewTopicBean

data class SearchTopicResp(
    val nextPage: Boolean,
    val pageNum: Int,
    val list: List<NewTopicBean>
)
