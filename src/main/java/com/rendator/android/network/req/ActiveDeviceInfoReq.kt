/*
 * Carries a Long happenTime with IMSI, mac and ssid strings as one value.
 */
package com.rendator.android.network.req

data class ActiveDeviceInfoReq (
    var happenTime : Long,
    var IMSI : String,
    var mac : String,
    var ssid : String
)
