/*
 * Immutable record of three integers (num, expire and code) plus a text description.
 */
package com.rendator.android.netdata.flower

data class Water(
        val num: Int,
        val expire: Int,
        val code: Int,
        val desc: String
)
