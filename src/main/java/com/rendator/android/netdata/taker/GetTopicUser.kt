package com.rendator.android.netdata.taker

import java.io.Serializable

//申请人的申请信息
data class GetTopicUser(
        //申请编号
        val applyId: Int? = -1,
        //申请理由
        val applyReason: String,
        //申请时间
        val applyTime: String,
        //申请图片
        val applyImages: ApplyImages,
        //申请视频
        val applyVideo: ApplyVideo,
        //申请地址
        val applyAddress: String,
        //申请状态
        val applyStatus: Int,
        //点赞数
        val likeCounts: Int,
        //是否点赞
        val likeStatus: Boolean,
        //订单编号
        val orderId: String,
        //申请人数据
        val applyUserInfo: ApplyUserInfo,
        //致谢贴
        val txh: Txh? = null
) : Serializable
