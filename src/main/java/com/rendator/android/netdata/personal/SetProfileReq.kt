/*
 * Holds one immutable profile string, with equality and copy from the data class.
 */
package com.rendator.android.netdata.personal

data class SetProfileReq(
    val profile: String
)
