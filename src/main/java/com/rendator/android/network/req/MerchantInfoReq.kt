/*
 * Carries one userId string, which defaults to empty when not given.
 */
package com.rendator.android.network.req

data class MerchantInfoReq(var userId: String="")
