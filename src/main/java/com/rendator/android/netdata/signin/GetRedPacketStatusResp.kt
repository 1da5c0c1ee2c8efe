/*
 * Read-only data class carrying a single Int field named isSignin.
 */
package com.rendator.android.netdata.signin

data class GetRedPacketStatusResp(val isSignin: Int)
