/*
 * Wraps one WaterFallItemData with an integer assemEnum and an id, all nullable.
 */
package com.rendator.android.netdata

data class WaterFallData (
    var assemEnum: Int?,
    var data: WaterFallItemData?,
    var id: String?
)
