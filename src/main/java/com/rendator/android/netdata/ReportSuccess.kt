/*
 * Holds an optional, mutable message string, null unless one is supplied.
 */
package com.rendator.android.netdata

data class ReportSuccess(var msg: String? = null)
