package com.rendator.android.netdata.theme

/**
 * Every field may be null, so callers must check each.
 */
data class ThemePage(var total: Int?,
                     var header: Header?,
                     var list: List<ThemeItem>?,
                     var pageNum: Int?,
                     var nextPage: Boolean?)
