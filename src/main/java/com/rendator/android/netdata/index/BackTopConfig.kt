/*
 * Holds one nullable img string as an immutable data class.
 */
package com.rendator.android.netdata.index

data class BackTopConfig(
    val img: String?
)
