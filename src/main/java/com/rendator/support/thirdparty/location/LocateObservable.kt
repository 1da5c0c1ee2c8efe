/*
 * Turns one Tencent SDK location fix into an RxJava Observable. Subscribing on the main thread
 * creates a request, registers a Listener with the location manager, and hands that Listener to
 * the observer as its Disposable. The first callback unregisters the Listener, then emits the
 * location and completes, or signals an error. Disposing also unregisters it.
 */
package com.rendator.support.thirdparty.location

import android.content.Context
import android.os.Looper

import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.rendator.common.basic.util.Logger

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class LocateObservable(val context: Context?) :Observable<TencentLocation>(){
    override fun subscribeActual(observer: Observer<in TencentLocation>?) {
        if(!checkMainThread(observer)){
            return
        }
        val locationRequest =TencentLocationRequest.create()
        locationRequest.requestLevel = 3
        val tencentLocationManager = TencentLocationManager.getInstance(context)
      val listener = Listener(observer, tencentLocationManager)
        // The observer gets its Disposable before updates are requested, because RxJava requires
        // onSubscribe to precede every other signal.
        observer?.onSubscribe(listener)
        val errCode = tencentLocationManager.requestLocationUpdates(
                locationRequest, listener)
        // A non-zero code means registration failed; the error then carries no message or code.
        if (errCode != 0) {
            observer?.onError(Throwable())
        }
    }


    class Listener(val observer: Observer<in TencentLocation>? , val manager: TencentLocationManager): MainThreadDisposable(),TencentLocationListener{
        override fun onDispose() {
                manager.removeUpdates(this)
        }

        override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
            Logger.d("location","onLocationChange:"+Thread.currentThread().name)
            manager.removeUpdates(this)
            if(isDisposed){
                return
            }
              // Error 0 is success. A null location then completes without any onNext.
              if(error==0){
                   if(location!=null){
                       observer?.onNext(location)
                   }

                  observer?.onComplete()
              }else{
                  observer?.onError(Throwable())
              }
        }

        override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {

        }

    }

    /**
     * Returns false after it has already signalled the error, so the caller only needs to return.
     */
    private fun checkMainThread(observer: Observer<*>?): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer?.onError(
                    IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
            return false
        }
        return true
    }



}
