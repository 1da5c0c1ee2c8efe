/*
 * Carries an optional topic id and source, plus a page number and page size that every caller must
 * supply.
 */
package com.rendator.android.network.req

data class TakerApplyReq(
        var topicId: String? = null,
        var pageNum: Int,
        var pageSize: Int,
        var source: String? = null
)
