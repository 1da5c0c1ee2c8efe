package com.rendator.android.netdata.detail

import java.util.ArrayList

/**
 * One page of merchant bids, held in a mutable java.util.ArrayList.
 */
data class Bids(
        var total: Int, //	总条数	integer($int32)
        var list: ArrayList<MerchantBidBean>,
        var pageNum: Int, //	当前页数	integer($int32)
        var pageSize: Int, //	每页显示条数	integer($int32)
        var nextPage: Boolean) //	true:是有下一页	boolean
