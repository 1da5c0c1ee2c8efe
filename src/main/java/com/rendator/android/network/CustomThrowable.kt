/*
 * A Throwable that also carries a nullable numeric code, 0 by default.
 */
package com.rendator.android.network

class CustomThrowable constructor(val code: Int? = 0, msg: String? = null) : Throwable(msg)
