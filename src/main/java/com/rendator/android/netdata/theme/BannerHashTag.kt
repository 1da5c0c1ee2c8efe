package com.rendator.android.netdata.theme

/**
 *  推荐标签实体
 */
data class BannerHashTag(
        val hashTagId: Int,
        val name: String,
        val parentType: Int,
        val type: Int,
        val banner: String,
        val recentUserList: List<RecentUser>,
        val joinUserCount: Int,
        val awardFlag: Int)
