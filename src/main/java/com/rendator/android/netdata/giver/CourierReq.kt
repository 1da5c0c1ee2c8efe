/*
 * Carries a courier pickup request with sender and recipient details, a company code and a visit
 * time.
 */
package com.rendator.android.netdata.giver

/**
 * Every field has a default, so an empty request can be built and its fields filled later.
 */
data class CourierReq(
    var courier_order_id: String = "",
    //邮寄公司
    var delivery_company: Int = 0,
    //发件人位置
    var from_address: String? = null,
    //发件人手机号
    var from_cell: String? = null,
    //发件人姓名
    var from_realname: String? = null,
    //接单人位置
    var to_address: String? = null,
    //接单人手机号
    var to_cell: String? = null,
    //接单人姓名
    var to_realname: String? = null,
    //预计上门时间
    var want_time: String? = null
)
