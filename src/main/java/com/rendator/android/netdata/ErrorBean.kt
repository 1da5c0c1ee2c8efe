package com.rendator.android.netdata

/**
 * Error part of a failed response: em is the message shown to the user, ec the error code.
 */
data class ErrorBean(val em: String, val ec: Int)
