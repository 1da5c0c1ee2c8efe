/*
 * Request data for one page, where pageSize defaults to 20 when a caller omits it.
 */
package com.rendator.android.netdata.theme

data class ThemePageReq(var id: String,
                        var pageNum: Int,
                        var needHeader: Int,
                        var tab: Int,
                        var pageSize: Int = 20)
