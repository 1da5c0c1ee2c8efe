/*
 * Wraps one payload of type T with a success flag and an optional error that defaults to null.
 */
package com.rendator.android.netdata.basedata

import com.rendator.android.netdata.ErrorBean

data class BaseResponse<T>(val err: ErrorBean? = null, val success: Boolean, val data:T)
