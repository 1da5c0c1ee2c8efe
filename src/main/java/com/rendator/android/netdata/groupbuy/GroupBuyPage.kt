/*
 * Holds one page of group-buy items, a banner and paging values.
 */
package com.rendator.android.netdata.groupbuy

data class GroupBuyPage (
    val banner: String,
    val bannerUrl: String,
    val pageNum: Int,
    val nextPage: Boolean,
    val count: Int,
    val list: ArrayList<PinGroupItem>
)
