package com.rendator.android.netdata

/**
 * Open so subclasses such as GoodsData inherit these fields.
 */
open class BaseTopic{
    //话题id
    var topicId : String? = null
    //用户id
    var topicUserId : String? = null
    //话题设置
    var topicSetting: String? = null
    //话题图片
    var topicPic : String? = null
    //图片宽高
    var height: Int? = null
    /**
     * Pairs with height; either may be null, so check both.
     */
    var width: Int? = null
    //用户头像
    var userAvatar: String? = null
    //用户名
    var userName: String? = null
    //家乡
    var homeCity: String? = null
    var topicStatus: Int? = null
    //是否点赞
    var likeStatus: Int? = null
    //星话数
    var topicLikeCount: Int? = null
    //是否大咖
    var isKOL: Boolean? = null
    //是否是商家
    var isMerchant: Boolean? = null
    //是否关注
    var isWatched: Boolean? = null
    //用户等级
    var topicUserLevel : Int? =  null
    /**
     * Null is distinct from an empty list; both mean no attachments.
     */
    var attachExtend : List<AttachExtend>? = null
    var path: String? = null //话题跳转
    var topicUserPath: String? = null //用户
}
