/*
 * Mutable data holder for a nickname, an avatar and three keyword strings, all non-null.
 */
package com.rendator.android.netdata.activity

data class ThanksgivingInitializationResp(
        var nickName: String,// 用户昵称
        var userAvatar: String,// 用户头像
        var fansKeyWorld: String,// 粉丝词
        var itemKeyWorld: String,// 送祝领口令
        var pubKeyWrold: String// 送感恩口令
)
