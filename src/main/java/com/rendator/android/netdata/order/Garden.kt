/*
 * Serializable, immutable pair of image and path strings.
 */
package com.rendator.android.netdata.order

import java.io.Serializable

data class Garden(val img: String, val path: String): Serializable
