/*
 * Image attachment metadata; every field is nullable and defaults to null.
 */
package com.rendator.android.netdata

data class AttachExtend(
   var clarity: Double? = null,
   var width: Int? = null,
   var idx: Int? = null,
   var url: String? = null,
   var height: Int? = null
)
