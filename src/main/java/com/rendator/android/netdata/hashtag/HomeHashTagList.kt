/*
 * Paged home topic list; every field, including list and moreInfo, may be null.
 */
package com.rendator.android.netdata.hashtag

data class HomeHashTagList(
        val total: Int?,
        val nextPage: Boolean?,
        val pageNum: Int?,
        val list: List<HomeHashTag>?,
        val moreInfo: MoreInfo?
)
