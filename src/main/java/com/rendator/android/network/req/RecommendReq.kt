/*
 * Recommendation request carrying the page number and topic id as nullable strings.
 */
package com.rendator.android.network.req

data class RecommendReq(
    var pagenum: String?,
    var topic_id: String?
)
