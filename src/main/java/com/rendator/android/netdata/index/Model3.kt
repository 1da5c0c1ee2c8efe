/*
 * Holds an entry's title, subtitle, image, platform and path, all nullable; Serializable.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class Model3(
    val id: Int?,
    val title: String?,
    val subTitle: String?,
    val img: String?,
    val platform: String?,
    val path: String?
) : Serializable
