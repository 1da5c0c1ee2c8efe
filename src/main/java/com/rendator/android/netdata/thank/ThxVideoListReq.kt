/*
 * Mutable holder of a required page number and an optional tab, null by default.
 */
package com.rendator.android.netdata.thank

data class ThxVideoListReq(
    var currentTab: Int? = null,
    var pagenum: Int
)
