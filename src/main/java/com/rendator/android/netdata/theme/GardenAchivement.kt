/*
 * Groups info with today's and this week's counts, all non-null.
 */
package com.rendator.android.netdata.theme

data class GardenAchivement(
        val info: Info,
        val today: Counts,
        val week: Counts)
