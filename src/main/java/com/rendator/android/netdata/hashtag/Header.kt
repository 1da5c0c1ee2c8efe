/*
 * Holds one topic header's fields, such as counts, banner, background, description and recent
 * users, all read-only.
 */
package com.rendator.android.netdata.hashtag

/**
 * Only amount is nullable, and it defaults to 0 when omitted at construction.
 */
data class Header(
        val id: Int,
        val name: String,
        val autoAmount: Int,
        val relationAmount: Int,
        val amount: Int? = 0,
        val type: Int,
        val status: Int,
        val hashTagId: Int,
        val banner: String,
        //页面背景
        val pagecard: String,
        //描述
        val desc: String,
        val sort: Int,
        val recentUserList: List<User>
)
