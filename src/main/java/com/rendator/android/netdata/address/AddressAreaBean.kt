/*
 * Immutable area entry pairing an integer id and a name with the flag hasNex.
 */
package com.rendator.android.netdata.address

data class AddressAreaBean(
        val id: Int,
        val areaName : String,
        val hasNex: Boolean
)
