/*
 * One page of topics, with a next-page flag and overall totals.
 */
package com.rendator.android.netdata.order

data class MineTopicListData(
        val topics: List<MineTopicBean>,
        val nextPage: Boolean,
        val pageNum: Int,
        val totalList: MineGiveTotalBean
)
