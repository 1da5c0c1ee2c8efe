/*
 * One page of bid entries with a total count, the page number and a flag for whether another page
 * follows.
 */
package com.rendator.android.netdata.bidrecord

import com.rendator.android.netdata.detail.BidBean

import java.util.ArrayList

data class Data(
		val total: Int,
		val list: ArrayList<BidBean>,
		val nextPage: Boolean,
		val pageNum: Int
)
