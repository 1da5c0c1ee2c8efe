/*
 * Supplies Tencent COS upload credentials from a token response fetched earlier, with serverTime
 * and expiredTime as the validity window.
 */
package com.rendator.android.network

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.rendator.android.netdata.upload.CosTokenResp

class ShareCredentialProvider(private val cosTokenResp: CosTokenResp) : BasicLifecycleCredentialProvider() {
    /**
     * Each refresh returns the same values, since the response is fixed at construction. A null
     * credentials block yields a null id, key and token.
     */
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        return SessionQCloudCredentials(
                cosTokenResp.credentials?.tmpSecretId,
                cosTokenResp.credentials?.tmpSecretKey,
                cosTokenResp.credentials?.sessionToken,
                cosTokenResp.serverTime,
                cosTokenResp.expiredTime)
    }

}
