/*
 * Builds a COS service client from a token response for each item, with app id and region
 * "ap-shanghai" fixed in code, debug mode on, and credentials supplied by a
 * ShareCredentialProvider that wraps the token. The Android context comes from the application
 * held by ShareApplicationLike.
 */
package com.rendator.android.network.model

import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.rendator.android.netdata.upload.CosTokenResp
import com.rendator.android.network.ShareCredentialProvider
import com.rendator.android.third.tinker.ShareApplicationLike

import io.reactivex.functions.Function

internal object CosXmlServiceCreator : Function<CosTokenResp,CosXmlSimpleService> {
    override fun apply(it: CosTokenResp): CosXmlSimpleService {
        val cosXmlServiceConfig = CosXmlServiceConfig.Builder().setAppidAndRegion("YOUR_COS_APP_ID", "ap-shanghai").setDebuggable(true).builder()
        val context = ShareApplicationLike.getInstance().application
        return CosXmlSimpleService(context, cosXmlServiceConfig, ShareCredentialProvider(it))
    }
}
