/*
 * Holds a single optional token string, which is null by default.
 */
package com.rendator.android.netdata

data class RongIMResp(val token: String? = null)
