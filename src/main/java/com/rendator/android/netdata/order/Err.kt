/*
 * Immutable pair of a string em and an integer ec.
 */
package com.rendator.android.netdata.order

data class Err(val em: String, val ec: Int)
