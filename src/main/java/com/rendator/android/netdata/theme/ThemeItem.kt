/*
 * Holds one feed item's topic, author, media, counts, price and related user lists, with a few
 * fields filled through Gson field names. Several facts arrive in two nullable fields, and the
 * accessors pick one of each pair. The topic-level field wins when it is non-null, and otherwise
 * the user-level field is used.
 */
package com.rendator.android.netdata.theme

import com.google.gson.annotations.SerializedName

data class ThemeItem(
        var topicPic: String?,
        var topicBigPic: String?,
        var topicVideo: String?,
        var videoPic: String?,
        var pageCard: String?,
        var userAvatar: String?,
        var userName: String?,
        var userLevel: Int?,
        var homeCity: String?,
        var likeStatus: Boolean?,
        var topicId: String?,
        var topicTitle: String?,
        var topicAbstract: String?,
        var topicSponsorCount: Int?,
        var topicLikeCount: Int,
        var topicCommentCount: Int?,
        var comments: List<Comment>?,
        var topicShareCount: Int?,
        private var topicUserId: String?,
        private var userId: String?,
        var topicCtime: Int?,
        var followTime: Int?,
        var topicType: Int?,
        var topicStatus: Int?,
        var price: Int,
        var priceType: Int,
        var tags: List<Tag>?,
        private var topicUserFollowFlag: Int?,
        var userSponsorFlag: Int?,
        val isMerchant: Boolean,
        val isBrand: Boolean,
        val optInfo: OptInfo,
        val toUser: User?,
        val toUsers: ArrayList<User>?,
        val users: ArrayList<User>?,
        val topics: ArrayList<UserTopic>?,
        val followHashTag: Tag?,
        var sort: Int?,
        val sponsorUserCount: Int?,
        val sponsorUserList: ArrayList<JoinUser>?,
        //活动主/话题的名字
        var topicThxUserName: String?,
        //活动主/话题的id
        var topicThxUserId: String?,
        @SerializedName("followStatus") private var userFollowStatus: Int?,
        var hotCull: Boolean?,
        var kol: Int? ) {


    // The follow flag takes precedence over the plain follow status
    fun getFollowStatus(): Int? = topicUserFollowFlag?:userFollowStatus
    // Reads through getFollowStatus; assigning null stores 0. The JvmName renames keep the
    // accessors from clashing with the explicit getFollowStatus and setFollowStatus functions on
    // the JVM.
    var followStatus: Int?
        @JvmName("followStatusOrFlag") get() = getFollowStatus()
        @JvmName("updateFollowStatus") set(value) = setFollowStatus(value ?: 0)

    // Example: topicUserId null and userId "a" gives "a".
    fun get_user_id(): String? = topicUserId?:userId
    // Renamed so the getter's JVM name does not collide with get_user_id().
    @get:JvmName("topicOrUserId")
    val _user_id: String? get() = get_user_id()

    fun get_issue_time(): Int? = topicCtime?:followTime

    // Writes to the same field getFollowStatus reads first, so a later read returns status.
    fun setFollowStatus(status: Int) {
    if (topicUserFollowFlag!=null)
    {
        topicUserFollowFlag!!.toInt()
        topicUserFollowFlag=status
    }
    else
    {
        // Reached only when the flag is null, which keeps the flag null and userFollowStatus the
        // one that is read.
        userFollowStatus=status
    }
    }


    // Example: status 2 gives true; 0 or null gives false.
    fun isFollowed(): Boolean = getFollowStatus()==1 || getFollowStatus()==2
    // Renamed so the getter does not collide with the isFollowed() function.
    val isFollowed: Boolean @JvmName("followed") get() = isFollowed()


}
