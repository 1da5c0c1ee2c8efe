/*
 * Mutable ad record where every field defaults to null, so an empty instance can be built.
 */
package com.rendator.android.netdata.detail

data class Ad(var type: String? = null, var client: Int? = null, var meta: String? = null)
