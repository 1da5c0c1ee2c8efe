/*
 * Error payload for the bid record response, holding a string em and an integer ec.
 */
package com.rendator.android.netdata.bidrecord

data class Err(
		val em: String,
		val ec: Int
)
