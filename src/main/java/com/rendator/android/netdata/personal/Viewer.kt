/*
 * Immutable record of one visitor; followStatus holds the codes noted beside it.
 */
package com.rendator.android.netdata.personal

data class Viewer(
    val userId: String,
    val userAvatar:String,
    val userLevel: Int,
    val userHomeCity:String,
    val visitTime: Long,
    val userName: String,
    val followStatus: Int // 关注状态(1没有关注2已经关注)
)
