/*
 * Carries foll_followed and a nullable location that defaults to an empty string.
 */
package com.rendator.android.netdata.personal

data class FollowReq(val foll_followed:String,
                     val location: String? = "")
