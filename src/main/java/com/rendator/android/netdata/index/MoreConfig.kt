/*
 * Holds nullable icon name, color and image strings; unlike the other models, not Serializable.
 */
package com.rendator.android.netdata.index

data class MoreConfig(
    val iconName: String?,
    val color: String?,
    val img: String?
)
