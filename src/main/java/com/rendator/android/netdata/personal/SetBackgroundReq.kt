/*
 * Wraps one immutable backgroundImg string in a data class with value equality.
 */
package com.rendator.android.netdata.personal

data class SetBackgroundReq(
    val backgroundImg: String
)
