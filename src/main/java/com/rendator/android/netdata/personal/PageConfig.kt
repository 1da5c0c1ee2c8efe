/*
 * Pairs a background colour string with a banner image string, both required.
 */
package com.rendator.android.netdata.personal

data class PageConfig (
    val bgColor:String,
    val bannerImg:String
)
