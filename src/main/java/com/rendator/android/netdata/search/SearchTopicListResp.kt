package com.rendator.android.netdata.search

/**
 * Answer of the old topic search; the search page reads SearchTopicResp.
 */
class SearchTopicListResp {
    class DataBean
}
