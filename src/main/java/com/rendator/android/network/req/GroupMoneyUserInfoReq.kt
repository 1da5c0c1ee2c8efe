/*
 * Holds one required, non-null inviter user id string, mutable after construction.
 */
package com.rendator.android.network.req

data class GroupMoneyUserInfoReq(
    var inviteUserId: String
)
