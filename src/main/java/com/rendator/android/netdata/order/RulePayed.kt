/*
 * Holds a status, a discount type code, a fractional discount value and a memo.
 */
package com.rendator.android.netdata.order

data class RulePayed(var status: Int, var discount_type: Int, var discount_value: Double, var memo: String)
