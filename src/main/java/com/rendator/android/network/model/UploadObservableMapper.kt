/*
 * Turns a COS token response into an UploadObservable for one local file. The object key is read
 * from the StringBuilder only when apply runs, so edits made to the builder before then are used.
 */
package com.rendator.android.network.model

import com.rendator.android.netdata.upload.CosTokenResp
import com.rendator.android.network.UploadObservable

import io.reactivex.functions.Function

internal class UploadObservableMapper(private val srcPath: String, private val cosPathBuilder: StringBuilder) : Function<CosTokenResp, UploadObservable> {
    override fun apply(it: CosTokenResp): UploadObservable = UploadObservable(it, srcPath, cosPathBuilder.toString())
}
