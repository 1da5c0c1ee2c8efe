/*
 * Holds a non-null WaterFallData list beside nullable nextPage and requestId values.
 */
package com.rendator.android.netdata

data class MainWaterFallResp(
        var nextPage: Boolean?,
        var data: List<WaterFallData>,
        var requestId: String?)
