/*
 * Extension shortcuts that pass Observables of wrapped responses or raw bodies to RxUtils, which
 * unwraps them to the payload, a list, a given class or a JSON string. addTo registers a
 * Disposable with a composite and does nothing when that is null.
 */
package com.rendator.android.network

import com.rendator.android.netdata.basedata.BaseResponse
import com.rendator.android.netdata.basedata.BaseResponseArray

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import okhttp3.ResponseBody

fun <T> Observable<BaseResponse<T>>.convert(): Observable<T> = RxUtils.request(this)


fun <T> Observable<ResponseBody>.convert(clazz: Class<T>): Observable<T> = RxUtils.request(this, clazz)

fun <T> Observable<BaseResponseArray<T>>.convertArray(): Observable<List<T>> = RxUtils.requestArray(this)

fun Observable<ResponseBody>.convertJson(): Observable<String> = RxUtils.requestJson(this)

fun Disposable.addTo(disposables: CompositeDisposable?) {
    disposables?.add(this)
}
