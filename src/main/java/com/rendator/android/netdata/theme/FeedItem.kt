/*
 * Holds one feed entry. feedType picks whether content (a post) or recomFriends (recommended
 * users) is filled, and timeLine gives the value entries are sorted by.
 */
package com.rendator.android.netdata.theme

import com.rendator.android.netdata.index.IndexTopicsResp

data class FeedItem(
        /**
         * 1表示投稿 0表示推荐好友
         */
        var feedType: Int? = 0,
        /**
         *  时间戳 用于排序
         */
        var timeLine: Long? = 0,
        /**
         * 具体内容，见 [ThemeItem]
         */
        var content: ThemeItem? = null,
        /**
         * 推荐好友 仅feedType==0 时有值，[IndexTopicsResp.RecommendUserBean]
         */
        var recomFriends: ArrayList<IndexTopicsResp.RecommendUserBean>?=null
)
