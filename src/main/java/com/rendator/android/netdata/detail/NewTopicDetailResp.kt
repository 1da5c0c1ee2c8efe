/*
 * Models the payload for a topic detail screen as one top-level data class that holds nested data
 * classes for the topic's information, its media, the giving user, a thanked user and the
 * logged-in user. Every class implements Serializable, and so do all the types each one holds, so
 * the whole object graph can go through Java serialization together. The classes hold no logic
 * beyond what Kotlin data classes generate. Most fields are mutable vars, with 0 or false defaults
 * for numbers and flags and nullable reference fields.
 */
package com.rendator.android.netdata.detail

import java.io.Serializable

/**
 * @Description:    话题详情
 */
data class NewTopicDetailResp(var giver: Giver?,
                              var thxToUser: ThxToUser?,
                              var hasCoupon: Boolean = false,
                              var likeStatus: Boolean = false,
                              var isFollowed: Boolean = false,
                              var info: Info?,
                              var loginUser: LoginUser?,
                              var canApply: Boolean) : Serializable {


    /**
     * Strings, videos, images and bidStatus are nullable and have no defaults, so callers must
     * pass them explicitly, even as null. Only thxTopicInfo defaults to null. Times are held as
     * Long, while freight_fee is the only Float next to the Int price fields.
     */
    data class Info(var allowance_amount: Int = 0,
                    var allowcommenting: Int = 0,
                    var amount: Int = 0,
                    var banner: String?,
                    var begin_order_time: Long = 0,
                    var clientAllow: Boolean = false,
                    var delivery_type: Int = 0,
                    var freight_fee: Float = 0f,
                    var orderTime: String?,
                    var platform_discount_type: Int = 0,
                    var price: Int=0,
                    var pricetype: Int=0,
                    var shipping_time: Long=0,
                    var strTopicTime: String?,
                    var topic_abstract: String?,
                    var topic_address: String?,
                    var topic_atime: Long=0,
                    var topic_board_id: Int=0,
                    var topic_category_id: Int=0,
                    var topic_category_id_path: Int=0,
                    var topic_category_name: String?,
                    var topic_category_name_path: String?,
                    var topic_comment_count: Int=0,
                    var topic_ctime: Long=0,
                    var topic_delivery_company: Int=0,
                    var topic_is_level: Int= 0,
                    var topic_is_local: Int=0,
                    var topic_is_new: Int=0,
                    var topic_like_count: Int = 0,
                    var topic_limited_buying: Int =0,
                    var topic_order_price:  Int =0,
                    var topic_resell_count: Int=0,
                    var topic_scroll_view_count: Int=0,
                    var topic_share_count: Int =0,
                    var topic_sold_amout: Int=0,
                    var topic_sponsor_count: Int=0,
                    var topic_status: Int=0,
                    var topic_tags: String?,
                    var topic_title: String?,
                    var topic_type: Int=0,
                    var topic_view_count: Int=0,
                    var user_address_is_empty: Boolean = false,
                    var videos: Videos?,
                    var images: Images?,
                    var bidStatus: String?,
                    var bidStartTime: Long = 0,
                    var bidEndTime: Long = 0,
                    var thxTopicInfo: ThxTopicInfo?=null) : Serializable

    /**
     * Only the numeric and boolean fields have defaults, so a Giver can be built from its four
     * nullable strings alone.
     */
    data class Giver(var userId: String?,
                     var userAvatar: String?,
                     var userName: String?,
                     var userLevel: Int = 0,
                     var user_homecity: String?,
                     var user_follower_count: Int = 0,
                     var user_topic_count: Int = 0,
                     var onShelfCount: Int=0,
                     var lastVisitTime: Long=0,
                     var isKol: Boolean = false

    ) : Serializable

    /**
     * total is a separate field from list, and nothing keeps them equal. For example, total = 5
     * with three entries in list is valid. Each instance gets its own new ArrayList by default, so
     * lists are never shared between defaults.
     */
    data class Images(var total: Int = 0,
                      var list: MutableList<Image> = ArrayList()) : Serializable

    /**
     * total and list.size are independent, as in Images, and each default list is a separate
     * ArrayList.
     */
    data class Videos(var total: Int = 0,
                      var list: MutableList<Video> = ArrayList()) : Serializable

    /**
     * width and height stay 0 when they are not supplied, so any code that divides by them must
     * handle zero.
     */
    data class Image(var url: String?,
                     var width: Int = 0,
                     var height: Int = 0) : Serializable

    /**
     * Each of url, flu, sd and screenshot is independently nullable, and any of them may be
     * missing.
     */
    data class Video(var url: String?,
                     var flu: String?,
                     var sd: String?,
                     var screenshot: String?,
                     var width: Int = 0,
                     var height: Int = 0) : Serializable

    /**
     * Unlike the other nested classes, this one is immutable, and price is a nullable Int? where
     * Info.price defaults to 0.
     */
    data class ThxTopicInfo(
            val topicId: String?,
            val topicTitle: String?,
            val topicAbstract: String?,
            val topicPic: String?,
            val price: Int?
    ) : Serializable

    /**
     * All fields are non-null vals without defaults, so every value must be supplied to build one.
     * userId/user_id and userName/user_name are separate fields, and nothing keeps them in sync.
     */
    data class ThxToUser(
            val credit: Int,
            val freeCredit: Int,
            val isBrand: Boolean,
            val lockCredit: Int,
            val userAvatar: String,
            val userDefineAvatar: String,
            val userId: String,
            val userLevel: Int,
            val userName: String,
            val userQuotas: Int,
            val user_alias: String,
            val user_follower_count: Int,
            val user_homecity: String,
            val user_id: String,
            val user_name: String,
            val user_realname: String,
            val user_topic_count: Int
    ): Serializable

    /**
     * credit, lockCredit and freeCredit are stored independently, and nothing in this class
     * relates them to each other.
     */
    data class LoginUser(var userId: String?,
                          var credit: Int = 0,
                          var userAvatar: String?,
                          var userName: String?,
                          var user_alias: String?,
                          var user_homecity: String?,
                          var user_follower_count: Int = 0,
                          var user_topic_count: Int = 0,
                          var lockCredit: Int = 0,
                          var freeCredit: Int = 0

    ) : Serializable}
