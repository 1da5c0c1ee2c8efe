/*
 * Immutable holder of a single Int, pagenum, with equals and hashCode generated from it.
 */
package com.rendator.android.netdata.groupbuy

data class ListReq(
        val pagenum: Int
)
