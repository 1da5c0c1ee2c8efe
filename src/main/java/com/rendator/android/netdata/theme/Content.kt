/*
 * Pairs a text string with a color string; both fields are immutable.
 */
package com.rendator.android.netdata.theme

data class Content(
        val text: String,
        val color: String
)
