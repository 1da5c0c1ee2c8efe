package com.rendator.android.netdata.theme

/**
 * 活动banner实体
 */
data class ActivityBanner (
    //banner图片
    var picUrl: String?,
    var iosUrl: String?,//Ios跳转地址
    var androidUrl: String?,
    var miniProgramUrl: String?
)
