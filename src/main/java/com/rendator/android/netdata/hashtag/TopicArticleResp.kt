/*
 * Data classes that hold the response for a topic article, rooted at Item, which nests comments,
 * tags, sponsors and user objects. Most scalar fields have defaults, so callers may omit them.
 * List and nested-object fields are nullable with no default, so they must be passed and may be
 * null.
 */
package com.rendator.android.netdata.hashtag

data class TopicArticleResp(val item : Item) {

    data class Item(
            val firstPic: String = "",
            val comments: Comment?,
            val isFollowedTopicUser: Boolean = false,
            val topicViewCount: Int = 0,
            val mobileAuth: Int = 0,
            val userAvatar: String = "",
            val kol: Int = 0,
            val topicLikeCount: Int = 0,
            val userId: String = "",
            val userName: String = "",
            val topicVideo: String = "",
            val videoPic: String = "",
            val tags: List<TagsItem>?,
            val topicId: String = "",
            val loginUser: User?,
            val piclst: List<String>?,
            val sponsors: Sponsors?,
            val homeCity: String = "",
            val topicCtimeStr: String = "",
            val likeStatus: Boolean = false,
            val topicCommentCount: Int = 0,
            val topicAbstract: String = ""
    )

    data class Sponsors(
            val total: Int = 0,
            val nextPage: Boolean = false,
            val list: List<User>?,
            val pageNum: Int = 0
    )

    data class TagsItem(
            val ownerType: Int = 0,
            val autoAmount: Int = 0,
            val relationAmount: Int = 0,
            val publishType: Int = 0,
            val name: String = "",
            val id: Int = 0,
            val type: Int = 0,
            val parentType: Int = 0
    )

    /**
     * Unlike Item.loginUser, loginUser here is non-null and has no default, so every Comment needs
     * a User.
     */
    data class Comment(
            val loginUser: User,
            val total: Int = 0,
            val nextPage: Boolean = false,
            val list: List<CommentList>?
    )

    /**
     * Both camelCase and snake_case fields exist for name, id and avatar data. Each has its own
     * empty default, and neither is derived from the other.
     */
    data class User(
            val userName: String = "",
            val user_name: String = "",
            val userAvatar: String = "",
            val user_alias: String = "",
            val userQuotas: Int = 0,
            val user_homecity: String = "",
            val user_follower_count: Int = 0,
            val userLevel: Int = 0,
            val userId: String = "",
            val user_id: String = "",
            val user_realname: String = "",
            val user_topic_count: Int = 0,
            val credit: Int = 0,
            val userDefineAvatar: String = "",
            val isBrand : Boolean = false
    )

    /**
     * Every field is required. user_liked_status is the only var, so it can change in place.
     * Because data-class equality includes it, changing it changes equals and hashCode.
     */
    data class CommentList(
            val user_id: String,
            val userAvatar: String,
            val userName: String,
            val user_homecity: String,
            val comm_id: Int,
            val comm_ctime: String,
            val comm_abstract: String,
            val comm_like_count: Int,
            var user_liked_status: Boolean,
            val child: List<Child>?
    )

    /**
     * comm_ctime is a Float here but a String in CommentList. reply_to_user is the only optional
     * field and defaults to null.
     */
    data class Child(
            val comm_abstract: String,
            val comm_ctime: Float,
            val comm_id: Int,
            val comm_reply_to: Int,
            val user_id: String,
            val userName: String,
            val reply_to_user: String? = null
    )
}
