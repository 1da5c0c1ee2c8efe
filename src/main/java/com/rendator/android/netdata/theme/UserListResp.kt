/*
 * Carries one page of UserItem results with a total, a page number and a nextPage flag.
 */
package com.rendator.android.netdata.theme

data class UserListResp(
    var total: Int,
    var pageNum: Int,
    var list: List<UserItem>,
    var nextPage: Boolean
)
