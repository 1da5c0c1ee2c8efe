/*
 * Mutable bid record whose fields all start as null; as a plain class it has no data-class
 * equality or copy.
 */
package com.rendator.android.netdata.detail

class MerchantBidBean {
    var bidCtime: String? = null
    var bidPrice: Int? = null
    var bidStatus: Int? = null
    var bidStatusname: String? = null
    var homecity: String? = null
    var id: Int? = null
    var userAvatar: String? = null

    var userId: String? = null
    var userName: String? = null
}
