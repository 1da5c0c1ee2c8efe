/*
 * Pairs an image string and a url string; either may be null.
 */
package com.rendator.android.netdata.hashtag

data class MoreInfo (
    val image : String?,
    val url : String?
)
