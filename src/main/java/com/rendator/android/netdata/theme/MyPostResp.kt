/*
 * One page of ThemeItem results plus paging numbers; every field is nullable and mutable.
 */
package com.rendator.android.netdata.theme

data class MyPostResp(var pageSize: Int?,
                      var pageNum: Int?,
                      var total: Int?,
                      var nextPage: Boolean?,
                      var list: List<ThemeItem>?)
