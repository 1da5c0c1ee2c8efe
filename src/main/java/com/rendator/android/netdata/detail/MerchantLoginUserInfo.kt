/*
 * Holds a logged-in user's profile and credit figures as a data class, so equals, hashCode, copy
 * and toString use all twelve constructor properties.
 */
package com.rendator.android.netdata.detail

data class MerchantLoginUserInfo(
        var userId: String,
        var credit: Double,
        var freeCredit:Int,
        var lockCredit:Int,
        var userAvatar:String, //用户头像url
        var userName:String,
        var userLevel: Int,
        var userRealName: String, //用户真实名字
        var userAlias: String, //用户别名
        var userHomeCity:String,//用户住的城市
        var userFollowerCount: Int,
        var userTopicCount: Int
)
