/*
 * Bid record response envelope whose err, unlike the generic envelopes, is non-nullable and has no
 * default.
 */
package com.rendator.android.netdata.bidrecord

data class BidRecordResp(
		val success: Boolean,
		val err: Err,
		val data: Data
)
