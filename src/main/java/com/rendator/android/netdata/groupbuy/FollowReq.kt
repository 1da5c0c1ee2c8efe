/*
 * Wraps one foll_followed string; the data class supplies equality and copy.
 */
package com.rendator.android.netdata.groupbuy

data class FollowReq(val foll_followed:String)
