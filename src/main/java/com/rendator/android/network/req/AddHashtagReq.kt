/*
 * Pairs a nullable categoryId with a limit that defaults to 3 when omitted.
 */
package com.rendator.android.network.req

data class AddHashtagReq(
    var categoryId: String?,
    var limit: Int = 3
)
