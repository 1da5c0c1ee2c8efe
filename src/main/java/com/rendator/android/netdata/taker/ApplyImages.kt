/*
 * Serializable image set: total is a separate count, not derived from list, which defaults to
 * null.
 */
package com.rendator.android.netdata.taker

import java.io.Serializable

data class ApplyImages(val total: Int,
                       val list: ArrayList<String>? = null
): Serializable
