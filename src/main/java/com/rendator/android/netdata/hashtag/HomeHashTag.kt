/*
 * Home-page topic entry; every field is nullable, so readers must handle absent values.
 */
package com.rendator.android.netdata.hashtag

data class HomeHashTag (
        val id: Int?,
        val name: String?,
        val type: Int?,//"0"、普通话题。"1"、活动话题。"2"、公告话题。"3"、轮播图。
        val parentType: Int?,//"0"、主话题 "1"、子话题(底下标签)。
        val banner: String?
)
