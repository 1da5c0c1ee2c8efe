/*
 * Holds user search results as a total count plus a list of user entries.
 */
package com.rendator.android.netdata.search

data class SearchUserResp(
    val total: Int,
    val list: List<User>
) {
    data class User(
        val userId: String,
        val avatar: String,
        val name: String,
        val profile: String,
        val province: String,
        val shareTimes: Int,
        val receivedThxTimes: Int,
        var hasFollowed: Boolean
    )
}
