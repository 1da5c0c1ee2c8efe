package com.rendator.android.netdata.theme

/**
 * <p>话题广场
 */
data class FeedList(
        val pageSize: Int,
        val total: Int,
        val nextPage: Boolean,
        /**
         * [FeedItem]
         */
        val list: MutableList<FeedItem>?

)
