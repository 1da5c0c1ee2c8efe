/*
 * Pairs a message with a day count; equality and copy are generated from both fields.
 */
package com.rendator.android.netdata.flower

data class Sign(
        val message: String,
        val days: Int
)
