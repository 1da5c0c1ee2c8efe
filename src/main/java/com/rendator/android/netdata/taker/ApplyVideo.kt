package com.rendator.android.netdata.taker

import java.io.Serializable

//视频
data class ApplyVideo(
        //总个数
        val total: Int,
        //具体视频
        val list: Video? = null
) : Serializable
