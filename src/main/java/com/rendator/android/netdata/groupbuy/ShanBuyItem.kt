package com.rendator.android.netdata.groupbuy

/**
 * Every field is non-null and has no default, so each one must be given when an item is built.
 * Counts and prices such as price, amount and topic_like_count are Strings, while freight_fee,
 * market_price and last_amount are Ints. Convert them before doing any arithmetic.
 */
data class ShanBuyItem(
    val freight_fee: Int,
    val pagecard: String,                      //页卡
    val topic_attach: List<String>,              //内容里面的图片列表
    val topic_view_count: String,      //帖子浏览量
    val pic: String,                      //商品图片Url
    val topic_title: String,              //标题
    val topic_is_level: String,             //标题属性
    val topic_abstract: String,              //内容
    val topic_ctime_standard: String,              //发表时间标准格式
    val topic_id: String,              //帖子ID
    val topic_like_count: String,               //点赞量
    val price: String,              //拼团价格
    val amount: String,             //拼团数量
    val topic_address: String,              //拼团所在地地址 名称
    val market_price: Int,             //拼团原价格
    val topic_status: String,              //拼团进行状态
    val topic_user_id: String,          //发布拼团的用户ID
    val topic_url: String,                      //帖子 url
    val topic_urltype: String,                  //帖子 url 类型
    val user_url: String,              //用户 url
    val user_urltype: String,          //用户 url 类型
    val topic_tags: String,             //活动标签
    val topic_sold_amout: String,             //已经销售出去的商品数量
    val last_amount: Int,                    //剩余数量
    val members: Int,                    //参团人数
    val sortNum: Int,                    //排序
    val rules: Rules,
    val forceMoney: Int
)
