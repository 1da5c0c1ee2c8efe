/*
 * Holds one page of bid history with a total count, the page number and a next-page flag.
 */
package com.rendator.android.netdata.detail

data class BidsResp(
    var total: Int = 0,
    var list: List<History> = ArrayList(),
    var nextPage: Boolean = false,
    var pageNum: Int = 0
) {
    /**
     * One bid entry. Its numbers default to zero and its strings may be null.
     */
    data class History(
        var user_id: String?,
        var userAvatar: String?,
        var userName: String?,
        var homecity: String?,
        var bid_ctime: String?,
        var id: Int = 0,
        var bid_price: Int = 0,
        var bid_status: Int = 0,
        var bid_statusname: String?
    )
}
