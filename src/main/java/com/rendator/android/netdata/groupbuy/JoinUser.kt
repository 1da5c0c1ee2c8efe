/*
 * Wraps one value whose property and type share the lowercase name joinUserInfo.
 */
package com.rendator.android.netdata.groupbuy

data class JoinUser(
        val joinUserInfo: joinUserInfo
)
