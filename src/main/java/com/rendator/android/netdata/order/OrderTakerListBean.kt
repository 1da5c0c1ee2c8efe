package com.rendator.android.netdata.order

/**
 *@Description : 获取接取订单列表
 */
data class OrderTakerListBean(val success:Boolean,val err: Err,val data: DataBean)
