/*
 * Read-only data class carrying only a Boolean result in field res.
 */
package com.rendator.android.netdata.signin

data class RedPacketSignInResp(val res: Boolean)
