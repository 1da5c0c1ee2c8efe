/*
 * Immutable pair of a text color string and a description string.
 */
package com.rendator.android.netdata.order

data class ButtonTxt(val color: String,
                     val desc: String)
