/*
 * Holds the paging request for the feed, with 20 items per page by default.
 */
package com.rendator.android.netdata.theme

/**
 * recommendUserAb has no default, so every caller must supply it.
 */
data class FeedReq(
		/**
		 * 第一次不填或为空，之后的请求填上次请求返回的lastTime
		 */
		var lastTime: Long?=null,
		/**
		 * 是否是第一页数据
		 */
		var firstPage: Int = 0,
		/**
		 * 每页数量
		 */
		var pageSize: Int = 20,
		var requestPage: String = "",
		var recommendUserAb: Int
)
