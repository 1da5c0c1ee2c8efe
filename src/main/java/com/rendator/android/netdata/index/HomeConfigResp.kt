/*
 * Immutable holder for one configuration payload; every field is nullable, so any section missing
 * from the data stays null.
 */
package com.rendator.android.netdata.index

data class HomeConfigResp(
        val bgConfig: BgConfig?,
        val capsuleConfig: CapsuleConfig?,
        val rTopConfig: RTopConfig?,
        val jgwList: List<Jgw>?,
        val lTopConfig: LeftTopConfig?,
        val list: ArrayList<TaskBean>?,
        val searchContent: String?,
        val rMoreConfig: MoreConfig?,
        val rBackTopConfig: BackTopConfig?
)
