package com.rendator.android.netdata.theme

/**
 * The defaults are pageNum 0, pageSize 5 and topicSize 3; the fields are var, so a caller can
 * change them in place between requests.
 */
data class DiscoveryPageReq(var pageNum: Int = 0, var pageSize: Int = 5, var topicSize: Int = 3)
