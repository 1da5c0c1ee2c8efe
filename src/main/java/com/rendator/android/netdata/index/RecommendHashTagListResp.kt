/*
 * Pairs a total count with a non-null list of ListItem entries.
 */
package com.rendator.android.netdata.index

data class RecommendHashTagListResp(
    val total: Int,
    val list: List<ListItem>
)
