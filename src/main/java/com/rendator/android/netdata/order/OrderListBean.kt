package com.rendator.android.netdata.order

/**
 * 订单列表返回信息
 */
data class OrderListBean(val success:Boolean,
                         val err:Err,
                         val data:DataBean
) {

}
