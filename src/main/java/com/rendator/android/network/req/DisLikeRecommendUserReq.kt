/*
 * Pairs a recommended user's id with a nullable optType that defaults to "dislike".
 */
package com.rendator.android.network.req

data class DisLikeRecommendUserReq(var recommendUserId: String,var optType: String? = "dislike")
