/*
 * Holds a response of dates, each carrying a name, string entries and a selection flag.
 */
package com.rendator.android.netdata.giver

data class CallTimeResp(
    var list: List<Date>
) {
    data class Date(
        var date: String?,
        var name: String?,
        var list: List<String>?,
        var checked: Boolean = false //用作选中的标志位
    )
}
