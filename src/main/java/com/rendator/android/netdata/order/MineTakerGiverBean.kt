/*
 * Pairs giver and taker totals with a Garden that can be reassigned after construction.
 */
package com.rendator.android.netdata.order

data class MineTakerGiverBean(
        val giverTotal: Int,
        val takeTotal: Int,
        var garden: Garden
)
