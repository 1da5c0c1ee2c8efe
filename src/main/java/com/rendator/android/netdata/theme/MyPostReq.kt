/*
 * Holds only paging values, which default to page 1 with 20 items per page.
 */
package com.rendator.android.netdata.theme

data class MyPostReq(var pageNum: Int =1, var pageSize: Int=20)
