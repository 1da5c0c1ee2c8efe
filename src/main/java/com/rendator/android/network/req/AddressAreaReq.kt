/*
 * Wraps a single Int parentId in a mutable data class value.
 */
package com.rendator.android.network.req

data class AddressAreaReq(var parentId : Int)
