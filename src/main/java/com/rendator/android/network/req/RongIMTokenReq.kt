/*
 * Carries a user id, name and portrait URI; every field defaults, empty except host_type.
 */
package com.rendator.android.network.req

data class RongIMTokenReq(
        var userId: String = "",
        var name: String = "",
        var portraitUri: String = "",
        var host_type: String = "jbiz"
)
