/*
 * Pairs a list of CommunityComment entries with loginUser, total and nextPage.
 */
package com.rendator.android.netdata.groupbuy

data class MoreComments (
        val loginUser: LoginUser,
        val nextPage: Boolean,
        val total: Int,
        val list: List<CommunityComment>
)
