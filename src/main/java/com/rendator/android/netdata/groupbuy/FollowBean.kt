/*
 * Holds an integer status alongside the btnfollow_color string as immutable values.
 */
package com.rendator.android.netdata.groupbuy

data class FollowBean(val status:Int, val btnfollow_color:String)
