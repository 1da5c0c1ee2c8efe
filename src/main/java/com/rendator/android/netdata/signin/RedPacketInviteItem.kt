/*
 * One invite entry with String time, user id and avatar, plus a Double amount.
 */
package com.rendator.android.netdata.signin

data class RedPacketInviteItem(
        var inviteTime: String,
        var inviteMoney: Double,
        var userId: String,
        var userAvatar: String)
