/*
 * Bundles a nullable, mutable TopicBean list with nullable pageNum, nextPage, ref and count.
 */
package com.rendator.android.netdata.index

import com.rendator.android.netdata.TopicBean

data class DataBean(
    val list: ArrayList<TopicBean>?,
    val pageNum: Int?,
    val nextPage: Boolean?,
    val ref: String?,
    val count: Int?
)
