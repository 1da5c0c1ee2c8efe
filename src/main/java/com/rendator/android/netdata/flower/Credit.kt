/*
 * Immutable pair of today's and total credit counts, nested in FlowerSignResp.
 */
package com.rendator.android.netdata.flower

data class Credit(
    val today: Int,
    val total: Int
)
