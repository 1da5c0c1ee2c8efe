/*
 * Holds one merchant profile as a mutable data class with non-null fields only, including
 * follower, follow and topic counts plus nested Topics and ThxGiverVideo values.
 */
package com.rendator.android.netdata.personal

data class MerchantInfoResp(
        var userId: String,
        var userState: Int,
        var shname: String,
        var category: String,
        var address: String,
        var postAddress: String,
        var introduce: String,
        var hasFollowed: Boolean,
        var avatar: String,
        var followerCount: Int,
        var followCount: Int,
        var topicCount: Int,
        var topics: Topics,
        var thxGiverVideo: ThxGiverVideo
)
