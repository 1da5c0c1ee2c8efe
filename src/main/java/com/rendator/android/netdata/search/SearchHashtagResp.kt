/*
 * Holds one page of hashtag search results, with a total count, page number and page size.
 */
package com.rendator.android.netdata.search

data class SearchHashtagResp(
    val total: Int,
    val pageNum: Int,
    val pageSize: Int,
    val list: List<HashTag>
) {
    data class HashTag(
        val name: String,
        val auto_amount: Int
    )
}
