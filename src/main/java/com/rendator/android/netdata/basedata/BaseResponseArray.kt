/*
 * Same envelope as the single-payload response, but data carries a list of T.
 */
package com.rendator.android.netdata.basedata

import com.rendator.android.netdata.ErrorBean

data class BaseResponseArray<T>(val err: ErrorBean? = null, val success: Boolean, val data:List<T>)
