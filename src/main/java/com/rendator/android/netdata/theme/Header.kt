/*
 * Holds one topic header: name, counts, follow and subscription flags, banner, card, joined users,
 * gardener and activity banner, all nullable so a partial payload still builds. The only behaviour
 * is toHashTag, which reduces the header to the three values a HashTag takes.
 */
package com.rendator.android.netdata.theme

import com.rendator.android.netdata.publish.HashTag

/**
 * 话题头部
 */
data class Header(
    var name :String?,//": "春日大作战",
    var amount :Int?,//": "999",
    var followAmount :Int?,//": 2,
    var followFlag :Int?,//": "是否关注",
    var noticeFlag :Int?,//": "是否订阅",
    var id :String?,//": "#话题id",
    var banner :String?,//": "#banner",
    var pagecard :String?,//": "#话题卡片",
    var desc :String?,//": "关于花与四月天",
    var type :Int?,//": "话题类型",
    var parentType :Int?,
    var joinUserList:List<JoinUser>?,//": [  用户集合
    var introduceType :Int?,//": "interduce类型",
    var activityRuleTopicid :String?,
    var joinUserCount :Int?,
    var followFriendCount :Int?,
    var followFriendNameNewly :String?,
    var gardener :User?,//园丁信息
    var activityBanner :ActivityBanner?


){
    /**
     * Builds a HashTag from id, name and parentType. A null id or parentType becomes 0, and name
     * passes through even when null. id "9527" gives 9527; a non-numeric id makes toInt throw
     * NumberFormatException.
     */
    fun toHashTag(): HashTag {
        return HashTag(
            id?.toInt() ?:0,
            name,
            parentType ?: 0
        )
    }
}
