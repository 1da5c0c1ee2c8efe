/*
 * Wraps one page of JoinedItem entries with a total, a page number and a next-page flag, all
 * nullable.
 */
package com.rendator.android.netdata.theme

data class JoinedListResp(var total: Int?,
                          var pageNum: Int?,
                          var list: List<JoinedItem>?,
                          var nextPage: Boolean?)
