/*
 * Pairs a mutable ArrayList of TakerItem entries with integer pageNum and total fields.
 */
package com.rendator.android.netdata.groupbuy

data class TakerList(
    val data: ArrayList<TakerItem>,
    val pageNum: Int,
    val total: Int
)
