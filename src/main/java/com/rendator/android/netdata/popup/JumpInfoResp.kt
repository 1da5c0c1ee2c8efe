package com.rendator.android.netdata.popup

import java.io.Serializable

/**
 * @param code udirect转活动手淘，直接访问
 * @param title 弹窗标题
 * @param path 跳转相对地址
 * @param img 弹窗图片地址
 * @param action 跳转action
 * @param bShow 弹窗显示的平台,判断是外部使用的还是弹窗使用的
 * @param group_type 0表示单开用户,1表示双开用户分组A,2表示双开用户分组B
 * */
data class JumpInfoResp(
    val code: String?,
    val title: String?,
    val img: String?,
    val action: String?,
    val path: String?,
    val frequency: Int,
    val bShow: Boolean,
    var type: String?,
    var extends: Int,
    var group_type: Int
): Serializable
