/*
 * Request data pairing a device id and a mobile number, both required non-null strings.
 */
package com.rendator.android.network.req

data class CheckSmsReq(
    var deviceId:String,
    var  mobile:String
)
