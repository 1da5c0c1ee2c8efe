/*
 * Groups an order number with a real name, cell and address, all required non-null strings.
 */
package com.rendator.android.network.req

data class GroupPayCallbackReq(
    var orderNo: String,
    var realName: String,
    var cell: String,
    var address:String
)
