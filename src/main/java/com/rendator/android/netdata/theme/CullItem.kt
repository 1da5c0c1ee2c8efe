package com.rendator.android.netdata.theme

/**
 * One entry of a list response, holding several amounts, banner and pagecard strings, a
 * description and a list of RecentUser entries.
 */
data class CullItem(
        val id: Int,
        val name: String,
        val autoAmount: Int,
        val relationAmount: Int,
        val amount: Int,
        val banner: String,
        val pagecard: String,
        val desc: String,
        val recentUserList: List<RecentUser>
)
