/*
 * Holds one page of merchant comments, its paging data and the logged-in user's info.
 */
package com.rendator.android.netdata.detail

data class Comments(
    var total: Int,
    var list: ArrayList<MerchantCommentItemBean>,
    var pageNum: Int,
    var pageSize: Int,
    var loginUser: MerchantLoginUserInfo,
    var nextPage: Boolean
)
