/*
 * Holds one user's profile: images, name, level, city, follow and like counts, verification flags,
 * viewers and shared-topic counts.
 */
package com.rendator.android.netdata.personal

/**
 * Only userName and userProfile can change after construction; userName and isKol are nullable and
 * have defaults.
 */
data class UserInformation(
    val userId : String,
    val userBackgroundImg: String,
    var userName: String? = "",
    val userGender: Int,
    val userAvatar: String,
    val userLevel: Int,
    val userCity: String,
    val lastVisitTime: Long,
    val phoneAuth: Int,
    val wechatAuth: Int,
    var userProfile: String,//个人简介
    val followCount: String,//关注用户数
    val followerCount: String,//粉丝数
    val beFavTotal: Int,//获赞数
    val leaveFoot: Boolean,
    val followStatus: Int,
    val viewers: List<Viewer>,
    val topicCount: Int, //发布分享数
    val onShelfTopicCount: Int,  // 上架数
    val isKol : Boolean? = false

)
