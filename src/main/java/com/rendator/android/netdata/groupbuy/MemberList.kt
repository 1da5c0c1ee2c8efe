/*
 * Wraps a mutable ArrayList of JoinUser entries in one value.
 */
package com.rendator.android.netdata.groupbuy

data class MemberList (
        val joinUserList: ArrayList<JoinUser>
)
