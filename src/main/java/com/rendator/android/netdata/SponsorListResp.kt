/*
 * Models one page of users with a total count and paging fields.
 */
package com.rendator.android.netdata

/**
 * times defaults to 0 and, being var, can change after construction.
 */
data class SponsorListResp(val total: Int, val list: List<User>, val nextPage: Boolean, val pageNum: Int, var times: Int = 0) {
    /**
     * Only isFollow and times are mutable with defaults; every other field is required.
     */
    data class User(val userId: String,
            val credit: Int,
            val userAvatar: String,
            val userDefineAvatar: String,
            val userName: String,
            val userLevel: Int,
            val user_realname: Int,
            val user_alias: Int,
            val user_homecity: String,
            val userQuotas: Int,
            val user_follower_count: Int,
            val user_topic_count: Int,
            val isBrand: Boolean,
            var isFollow: Boolean = false,
            var times: Int = 0

    )
}
