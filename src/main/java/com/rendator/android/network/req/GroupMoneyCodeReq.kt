/*
 * Wraps a single required phone number string that can be changed after construction.
 */
package com.rendator.android.network.req

data class GroupMoneyCodeReq(var phone: String)
