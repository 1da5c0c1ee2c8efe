/*
 * Holds the parsed detail of one article as plain mutable data, with no logic of its own. The
 * top-level object pairs the article body (Info) with its poster (Giver), two flags about the
 * viewer, and an optional logged-in user. Info nests image and video collections, each a list plus
 * a separate count. All properties are vars, so any holder can change a response after it is
 * built.
 */
package com.rendator.android.netdata

/**
 * Only giver and info lack defaults, so they must always be passed, though null is accepted. Being
 * data classes, equality compares every property, including the nested lists.
 */
data class ArticleDetailResp(var giver: Giver?,
                             var info: Info?,
                             var isFollowedTopicUser: Boolean = false,
                             var likeStatus: Boolean = false,
                             var loginUser: LoginUser? = null) {
    /**
     * Every nested class gives each parameter a default, so Kotlin also emits a no-argument
     * constructor for it. Strings default to empty yet still accept null.
     */
    data class LoginUser(var userAvatar: String? = "",
                         var userId: String? = "",
                         var userName: String? = "")
    /**
     * The numeric fields are read as-is with no checks on range. cullFlag alone is a nullable Int
     * beside the Boolean isCull.
     */
    data class Info(var allowcommenting: Int = 0,
                    var banner: String? = "",
                    var clientAllow: Boolean = false,
                    var images: Images? = null,
                    var isCull: Boolean = false,
                    var pricetype: Int = 0,
                    var scopeLevel: Int = 0,
                    var strTopicTime: String? = "",
                    var topicAbstract: String? = "",
                    var topicAddress: String? = "",
                    var topicAtime: Int = 0,
                    var topicAttach: String? = "",
                    var topicCommentCount: Int = 0,
                    var topicCtime: Int = 0,
                    var topicId: String? = "",
                    var topicIsLocal: Int = 0,
                    var topicIsNew: Int = 0,
                    var topicLikeCount: Int = 0,
                    var topicShareCount: Int = 0,
                    var topicSponsorCount: Int = 0,
                    var topicTags: String? = "",
                    var topicThxOrderId: Int = 0,
                    var topicThxUserId: Int = 0,
                    var topicTitle: String? = "",
                    var topicType: Int = 0,
                    var topicVideo: String? = "",
                    var topicViewCount: Int = 0,
                    var videos: Videos? = null,
                    var cullFlag : Int? = 0)
    /**
     * total is stored apart from list and nothing keeps it equal to list.size. An empty list with
     * total 3 is a valid state.
     */
    data class Videos(var list: MutableList<Video> = arrayListOf(),
                      var total: Int = 0)
    data class Video(var flu: String? = "",
                     var height: Int = 0,
                     var screenshot: String? = "",
                     var sd: String? = "",
                     var url: String? = "",
                     var width: Int = 0)
    /**
     * Same list-plus-count shape as Videos, with the same independent total.
     */
    data class Images(var list: MutableList<Image> = arrayListOf(),
                      var total: Int = 0)
    data class Image(var height: Int = 0,
                     var url: String? = "",
                     var width: Int = 0)
    /**
     * userLevel defaults to 0 when not supplied.
     */
    data class Giver(var isKol: Boolean = false,
                     var userAvatar: String? = "",
                     var userId: String? = "",
                     var userLevel: Int = 0,
                     var userName: String? = "",
                     var userHomeCity: String? = "")
}
