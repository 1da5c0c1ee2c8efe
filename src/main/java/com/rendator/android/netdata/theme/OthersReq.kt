/*
 * Pages by id; a caller passing only id asks for page 1 of 40.
 */
package com.rendator.android.netdata.theme

data class OthersReq(val id: String,
                     val pageSize: Int = 40,
                     val pageNum: Int = 1)
