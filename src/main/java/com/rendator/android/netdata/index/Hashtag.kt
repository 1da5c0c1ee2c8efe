package com.rendator.android.netdata.index

/**
 * 话题标签
 */
data class Hashtag(
    val id: Int,
    val hashTagId: Int,
    val name: String,               //  话题名称
    val banner: String,
    val pagecard: String,
    val amount: Int,
    val parentType: Int,
    val type: Int,
    val followAmount: Int,          //  关注人数
    val descr: String,              //  简介
    val newTopicCount: Int,
    val followFlag: Int
)
