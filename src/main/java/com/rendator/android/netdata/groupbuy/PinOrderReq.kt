/*
 * Wraps a single group-buy order identifier as an immutable request value.
 */
package com.rendator.android.netdata.groupbuy

data class PinOrderReq(val groupBuyOrder_id:String ){
}
