/*
 * Holds one item record in a mutable data class with no methods of its own; callers read and write
 * its properties directly, and the generated equals, hashCode and copy compare or copy all
 * constructor properties.
 */
package com.rendator.android.netdata.personal

/**
 * Every property is non-null with no default, so all 34 values must be given at construction;
 * yes/no fields such as isLocal are Int, and times mix Int (topicCTime) with String
 * (bidStartTime).
 */
data class X(
        var topicId: String,
        var firstPic: String,
        var video: String,
        var picList: List<String>,
        var videoPic: String,
        var title: String,
        var introduce: String,
        var amount: Int,
        var address: String,// 地址
        var isNew: Int,//新旧程度
        var priceType: Int, //支付方式类型
        var price: Int,
        var marketPrice: Int, // 市场价
        var bidHours: Int, // 竞拍持续时间
        var categoryCode: Int, //ITEM的分类
        var category: String,
        var deliveryCompany: Int, //拼购发货物流公司
        var isLocal: Int,//是否仅限同城
        var isLevel: Int,//是否会员专享
        var beginOrderTime: Int,
        var topicStatus: Int,// 话题状态
        var topicCTime: Int,//发布时间
        var topicUserId: String,
        var topicType: Int,
        var soldAmount: Int,//已售数量
        var freightFee: String, //拼购商品的运费
        var viewCount:Int, //查看详情页的次数
        var bidStatus: String,//竞拍状态
        var bidStartTime: String, //竞拍开始时间
        var bidEndTime: String, //竞拍结束时间
        var isPrivateSms: Int, //是否启用私信
        var delayTimeHours: Int, //竞拍延时
        var appId: String,
        var lastBidPrice:Int //最新竞拍价格
)
