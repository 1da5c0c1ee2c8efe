/*
 * Push switch request whose version default is read from DataCenter at each construction.
 */
package com.rendator.android.network.req

import com.rendator.support.data.DataCenter

data class PushSwitchReq(
    var action: String?,
    var cid: String,
    var source: String? = "android",
    var version: String? = DataCenter.getAppVersionName()
)
