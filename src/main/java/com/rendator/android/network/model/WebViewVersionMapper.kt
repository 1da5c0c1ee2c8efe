/*
 * Reads the whole response body into a String at once and wraps it as a one-item Observable.
 */
package com.rendator.android.network.model

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.ResponseBody

internal object WebViewVersionMapper : Function<ResponseBody, Observable<String>> {
    override fun apply(it: ResponseBody): Observable<String> = Observable.just(it.string())
}
