/*
 * Carries a required amount and an action code that defaults to 5 unless the caller passes another
 * value.
 */
package com.rendator.android.network.req

data class GroupMoneyCashReq(
    var actCode: Int? = 5,
    var amount: Int
)
