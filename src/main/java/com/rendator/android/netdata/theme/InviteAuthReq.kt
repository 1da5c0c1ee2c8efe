/*
 * Pairs an invitation code with an integer type in one mutable data holder.
 */
package com.rendator.android.netdata.theme

data class InviteAuthReq(var invitationCode: String, var type: Int)
