/*
 * Carries four nullable strings (color, platform, img, path) as immutable values.
 */
package com.rendator.android.netdata.index

data class BgConfig(
    val color: String?,
    val platform: String?,
    val img: String?,
    val path: String?
)
