/*
 * Carries one immutable userName string, with equality and copy from the data class.
 */
package com.rendator.android.netdata.personal

data class SetNameReq (
    val userName: String
)
