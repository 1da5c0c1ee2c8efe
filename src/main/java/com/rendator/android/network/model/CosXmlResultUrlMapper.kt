package com.rendator.android.network.model

import com.tencent.cos.xml.model.CosXmlResult

import io.reactivex.functions.Function

internal object CosXmlResultUrlMapper : Function<CosXmlResult, String> {
    override fun apply(it: CosXmlResult): String = "http://" + it.accessUrl
}
