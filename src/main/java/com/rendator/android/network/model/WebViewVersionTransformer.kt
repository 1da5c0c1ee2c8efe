/*
 * Applies WebViewVersionMapper through flatMap, so each ResponseBody from upstream comes out
 * downstream as the text of its body.
 */
package com.rendator.android.network.model

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import okhttp3.ResponseBody

internal object WebViewVersionTransformer : ObservableTransformer<ResponseBody, String> {
    override fun apply(it: Observable<ResponseBody>): Observable<String> = it.flatMap(WebViewVersionMapper)
}
