/*
 * Wraps a single read-only userId string in a data class.
 */
package com.rendator.android.netdata.personal

data class InfoReq(val userId:String)
