/*
 * Paging holder with counts, page number, a nextPage flag and an ArrayList of RedPacketInviteItem
 * entries.
 */
package com.rendator.android.netdata.signin

data class RedPacketList (
        var totalCount: Int,
        var totalPage: Int,
        var pageNum: Int,
        var nextPage: Boolean,
        var list: ArrayList<RedPacketInviteItem>)
