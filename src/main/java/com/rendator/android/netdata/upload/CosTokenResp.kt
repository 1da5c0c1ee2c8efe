/*
 * Holds a temporary session token, secret id and secret key, plus expiry and server times.
 */
package com.rendator.android.netdata.upload

data class CosTokenResp(
    var credentials: Credential?,
    var expiredTime: Long,
     var serverTime: Long) {
    data class Credential(
        var sessionToken: String?,
        var tmpSecretId: String?,
        var tmpSecretKey: String?
    )
}
