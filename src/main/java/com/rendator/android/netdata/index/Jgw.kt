package com.rendator.android.netdata.index

/**
 * @ClassName: Jgw
 */
data class Jgw(
    val scId: Int?,
    val title: String?,
    val img: String?,
    val path: String?,
    val color: String?
)
