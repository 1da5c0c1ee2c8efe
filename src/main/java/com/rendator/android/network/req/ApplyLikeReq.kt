/*
 * Wraps a single Int applyId in a mutable data class value.
 */
package com.rendator.android.network.req

data class ApplyLikeReq(var applyId : Int)
