/*
 * Paged list of HashTagDetail items; as a data class, its equality and copy cover all four fields.
 */
package com.rendator.android.netdata.hashtag

data class HashTagListResp(
        val nextPage: Boolean,
        val count: Int,
        val list: List<HashTagDetail>,
        val pageNum: Int
)
