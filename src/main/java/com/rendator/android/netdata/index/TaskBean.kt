package com.rendator.android.netdata.index

import java.io.Serializable

/**
 * All fields are non-null Strings or primitives, so Java serialization needs nothing more.
 */
data class TaskBean(
    val bgImg: String, //背景图
    val clickEnable: Boolean, //submit是否可以点击
    val link: String, //对应链接地址
    val rule: String, //任务规则
    val status: Int, //任务完成状态
    val packageId: Int //支持的套餐类型
) : Serializable
