/*
 * Holds the act_ fields together with balance and credit; every property is required and mutable.
 */
package com.rendator.android.netdata.flower

data class Data(
    var act_atime: String,
    var act_clientsysinfo: String,
    var act_ip: Int,
    var act_status: Int,
    var balance: Int,
    var credit: Int,
    var act_time: Int,
    var act_code_name: String
)
