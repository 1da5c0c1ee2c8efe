package com.rendator.android.netdata.theme

// 搜索

/**
 * @param name	搜索词
 * @param limit	不传默认20
 */
data class TopicSearchReq(var name: String?, var limit:Int=20)
