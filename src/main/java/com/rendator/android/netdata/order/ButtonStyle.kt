/*
 * Immutable button description: number, action, background and border colors, and an optional
 * ButtonTxt that defaults to null.
 */
package com.rendator.android.netdata.order

data class ButtonStyle(val number: Int,
                       val action: String,
                       val backgroundColor: String,
                       val borderColor: String,
                       val buttonTxt: ButtonTxt? = null)
