/*
 * Pairs nullable img and path strings with nullable integer type and flowers.
 */
package com.rendator.android.netdata.index

data class CapsuleConfig(
    val img: String?,
    val path: String?,
    val type: Int?,
    val flowers: Int?
)
