/*
 * Holds three read-only strings; none has a default, so all are required.
 */
package com.rendator.android.network.req

data class SignInShareLogReq(val path: String,
                             val shareUserOpenId: String,
                             val title: String)
