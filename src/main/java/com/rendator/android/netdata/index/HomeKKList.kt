/*
 * Pairs a nullable list of Jgw items with a nullable total.
 */
package com.rendator.android.netdata.index

data class HomeKKList(
        val list: List<Jgw>?,
        val total: Int?
)
