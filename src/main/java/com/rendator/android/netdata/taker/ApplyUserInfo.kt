package com.rendator.android.netdata.taker

import java.io.Serializable

//申请人数据结构
data class ApplyUserInfo(
        //用户ID
        val userId: String,
        //用户昵称
        val userName: String,
        //用户头像
        val userAvatar: String,
        //用户等级
        val userLevel: Int,
        //用户等级图标
        val userLevelIcon: Int,
        //用户满意度
        val Satisfaction: Int,
        //给赞
        val giveCount: Int,
        //致谢
        val thxCount: Int) : Serializable
