/*
 * Carries a nullable show flag and show count, so either may be absent.
 */
package com.rendator.android.netdata.comment

data class AppEvaluationResp(
    val isShow: Boolean?,
    val showCounts: Int?
)
