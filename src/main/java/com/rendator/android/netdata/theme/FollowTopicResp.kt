package com.rendator.android.netdata.theme

import com.rendator.android.netdata.index.IndexTopicsResp

/**
 * <p>话题广场
 */
data class FollowTopicResp(
        val feedList: FeedList?,
        /**
         * [IndexTopicsResp.RecommendUserBean]
         */
        val recomFriends: ArrayList<IndexTopicsResp.RecommendUserBean>?,
        /**
         * 推荐好友列表的位置，0在顶部，1在底部
         */
        val recomFriendsIndex:Int? ,
        /**
         * 推荐新用户 [RecomFriendItem]
         */
        val randomUser: List<RecomFriendItem>?
)
