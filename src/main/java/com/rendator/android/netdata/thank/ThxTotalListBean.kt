/*
 * Plain data value pairing two integer counts, receive and send, compared by value.
 */
package com.rendator.android.netdata.thank

data class ThxTotalListBean(
    val receive: Int,
    val send: Int
)
