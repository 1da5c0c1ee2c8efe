/*
 * Carries the applyId result, which may be null.
 */
package com.rendator.android.netdata.taker

data class ApplySuccess(val applyId: Int?)
