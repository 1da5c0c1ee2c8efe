/*
 * Pairs a phone number with a code string; both are required and mutable.
 */
package com.rendator.android.network.req

data class GroupMoneyVerify(var phone: String, var code: String)
