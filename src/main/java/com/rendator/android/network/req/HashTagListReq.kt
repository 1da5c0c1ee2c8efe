/*
 * Holds a required page number and a page size that defaults to 10 when omitted.
 */
package com.rendator.android.network.req

data class HashTagListReq(var pageNum: Int, var pageSize: Int=10)
