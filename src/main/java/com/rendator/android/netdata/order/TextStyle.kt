/*
 * Pairs a color string with a description string, both read-only.
 */
package com.rendator.android.netdata.order

data class TextStyle(val color: String, val desc: String)
