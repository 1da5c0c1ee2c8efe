/*
 * Response wrapper holding one optional report that defaults to null when absent.
 */
package com.rendator.android.netdata

class DislikeReasonListResp(
    val report: Report? = null
)
