/*
 * Holds an integer status and a btnfollow_color string, both read-only.
 */
package com.rendator.android.netdata.personal

data class FollowResult(val status:Int,val btnfollow_color :String)
