/*
 * Bundles a list of ThxVideoBean items with totals, a page number and a next_page flag.
 */
package com.rendator.android.netdata.thank

data class MineThxListResp(
	val list: ArrayList<ThxVideoBean>,
	val totalList: ThxTotalListBean,
	val next_page: Boolean,
	val total: Int,
	val pagenum: Int
)
