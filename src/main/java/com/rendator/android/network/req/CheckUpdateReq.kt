/*
 * Request data whose only field, type, defaults to "android" when the caller omits it.
 */
package com.rendator.android.network.req

data class CheckUpdateReq(
        var type: String = "android"
)
