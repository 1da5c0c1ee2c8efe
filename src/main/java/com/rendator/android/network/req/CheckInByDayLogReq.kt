/*
 * Carries a single field, session_login_user_id, for the daily check-in log request.
 */
package com.rendator.android.network.req

data class CheckInByDayLogReq(
        val session_login_user_id: String
)
