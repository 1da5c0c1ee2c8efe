/*
 * Pairs the nullable string l with an Int position.
 */
package com.rendator.android.netdata.location

data class Letter(
    var l: String?,
    var position: Int
)
