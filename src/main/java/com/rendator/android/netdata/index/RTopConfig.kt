/*
 * Plain entry whose fields are all nullable, so readers must handle absence.
 */
package com.rendator.android.netdata.index

data class RTopConfig(
    val iconName: String?,
    val redSpot: Boolean?,
    val path: String?,
    val color: String?
)
