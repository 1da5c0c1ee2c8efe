/*
 * Holds a user id plus paging values that default to page 1 with 20 items per page.
 */
package com.rendator.android.netdata.theme

data class JoinedListReq(var userId: String, var pageNum: Int = 1, var pageSize: Int = 20)
