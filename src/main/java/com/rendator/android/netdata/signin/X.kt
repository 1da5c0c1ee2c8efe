/*
 * Immutable record of twelve properties; equality, hashing, copy and toString come from the data
 * class and span every field.
 */
package com.rendator.android.netdata.signin

data class X(
        val act_atime: Int,
        val act_board_id: Int,
        val act_clientsysinfo: String,
        val act_code: Int,
        val act_ip: Int,
        val act_status: Int,
        val act_topic_id: String,
        val act_user_id: String,
        val balance: Int,
        val credit: Int,
        val id: Int,
        val logdesc: String
)
