/*
 * Holds one user id, which defaults to an empty string when omitted.
 */
package com.rendator.android.network.req

data class IsNewMerchantReq(
    var userId: String = ""
)
