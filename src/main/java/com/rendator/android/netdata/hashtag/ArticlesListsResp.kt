/*
 * Holds one page of an article list response: the total, a nextPage flag, the page number, an
 * optional header and an optional list of items, each with optional tags and comments. Every
 * nested type is Serializable, so the whole object can go through Java serialization as long as
 * the List instances it holds are serializable too.
 */
package com.rendator.android.netdata.hashtag

import java.io.Serializable

/**
 * header and list are nullable and have no default, so callers must pass them, possibly as null,
 * and readers must handle null.
 */
data class ArticlesListsResp(
    val total: Int = 0,
    val nextPage: Boolean = false,
    val header: Header?,
    val list: List<ListItem>?,
    val pageNum: Int = 0
) : Serializable {

    /**
     * Because this is a data class, the var fields likeStatus, topicLikeCount, expand and
     * lineCount take part in equals and hashCode. Changing one changes the item's hash, so avoid
     * mutating an item while it is a key in a hash-based set or map.
     */
    data class ListItem(
        val topicStatus: Int = 0,
        val userAvatar: String? = "",
        val kol: Int = 0,
        val topicUserId: String = "",
        val pageCard: String? = "",
        val topicVideo: String? = "",
        val topicTitle: String? = "",
        val giverType: Int = 0,
        val openTypeTime: Int = 0,
        val price: Int = 0,
        val homeCity: String? = "",
        var likeStatus: Boolean = false,
        val brand: Boolean = false,
        val topicAbstract: String? = "",
        val mobileAuth: Boolean = false,
        val priceType: Int = 0,
        var topicLikeCount: Int = 0,
        val topicPic: String? = "",
        val userName: String? = "",
        val algType: Int = 0,
        val videoPic: String? = "",
        val tags: List<TagsItem>? = null,
        val topicId: String = "",
        val topicIsLevel: Int = 0,
        val topicCtime: Long = 0,
        val comments: List<Comment>? = null,
        val topicCommentCount: Int = 0,
        var expand: Boolean = false,
        var lineCount: Int = 0
    ) : Serializable

    data class RecentUserListItem(
        val userAvatar: String = ""
    ) : Serializable

    /**
     * topicId defaults to the string "0" here, while ListItem's topicId defaults to an empty
     * string.
     */
    data class TagsItem(
        val ownerType: Int = 0,
        val autoAmount: Int = 0,
        val relationAmount: Int = 0,
        val topicId: String = "0",
        val publishType: Int = 0,
        val name: String = "",
        val id: Int = 0,
        val type: Int = 0,
        val parentType: Int = 0
    ) : Serializable

    data class Header(
        val relationAmount: Int = 0,
        val amount: Int = 0,
        val banner: String? = "",
        val sort: Int = 0,
        val type: Int = 0,
        val recentUserList: List<RecentUserListItem>?,
        val parentType: Int = 0,
        val autoAmount: Int = 0,
        val hashTagId: Int = 0,
        val name: String = "",
        val onlineTime: Long = 0,
        val followAmount: Int = 0,
        val offlineTime: Long = 0,
        val followFlag: Int = 0,
        val id: Int = 0,
        val status: Int = 0,
        val pagecard: String = "",
        val desc: String = ""
    ) : Serializable

    /**
     * Unlike the other nested classes, no property here has a default, so all six must be
     * supplied; com_ctime is a Float, not a Long like the other timestamps.
     */
    data class Comment(
        val comm_id: Int,
        val user_id: String,
        val comm_abstract: String,
        val com_ctime: Float,
        val comm_like_count: Int,
        val userName: String
    ) : Serializable
}
