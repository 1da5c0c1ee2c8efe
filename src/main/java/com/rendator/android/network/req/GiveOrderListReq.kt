/*
 * Holds optional category and subcategory filters, both null by default, plus a required page
 * number.
 */
package com.rendator.android.network.req

data class GiveOrderListReq(
    var cate: String? = null,
    var subCate: String? = null,
    var pageNum: Int
)
