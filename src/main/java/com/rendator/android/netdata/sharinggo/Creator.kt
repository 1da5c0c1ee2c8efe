/*
 * Holds one creator's fields as a mutable data class, whose generated equals, hashCode and copy
 * use every constructor property.
 */
package com.rendator.android.netdata.sharinggo

/**
 * No field has a default or nullable type.
 */
data class Creator (

    var id: Int,
    // 用户id
    var userId: String,
    var ymdTime: Int,
    // 创建时间
    var createTime: String,
    var userFrom: Int,
    // 描述
    var memo: String,
    var stepNum: Int,
    // 状态
    var state: Int,
    var openId: String,
    var prize: Int ,
    var chance: Int,
    // 最后时间
    var lastYmdTime: String,
    // 最后奖
    var lastPrize: Int,
    // 排名
    var rankofworld: Int,
    // 是否提醒
    var isNotice: Boolean

)
