/*
 * Keeps app-wide data fetched at startup in one shared object: the last located position, the
 * user's address list with its default entry, and a route list. init starts the location, address
 * and route requests in that order, but none waits for another, so each field stays null or zero
 * until its reply arrives. Each request can report to an InitialCallback, which gets null on
 * failure. All subscriptions go into one CompositeDisposable that onTerminal clears, and the
 * location subscription is also held on its own so a new locate replaces the old one.
 */
package com.rendator.android.network

import android.content.Context
import android.util.Log

import com.tencent.map.geolocation.TencentLocation
import com.tencent.stat.StatConfig
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.netdata.address.AddressIndexResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.model.UserModel
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.location.LocateObservable

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object NetWorkInitiator {

    private const val LOG_TAG = "NetworkInitiator"

    /**
     * Holds the last successful fix; it stays null until one arrives and is not cleared when a
     * locate fails.
     */
    var locatedAddress: TencentLocation? = null

    var mLastLongitude: Double = 0.0
    var mLastLatitude: Double = 0.0

    var jumpList: List<String>? = null

    var defaultAddress: AddressBean? = null
    var addressList: ArrayList<AddressBean>? = null

    /**
     * clear in onTerminal disposes every subscription added here but leaves the composite usable
     * for later init calls.
     */
    private val disposables = CompositeDisposable()
    private var locationDispose: Disposable? = null

    fun init(context: Context) {
        //获取地理位置
        NetWorkInitiator.initLocation(context)
        //获取用户地址列表
        NetWorkInitiator.initUserAddress()
        //请求路由列表
        NetWorkInitiator.initJumpList()
    }

    /**
     * 定位
     */
    fun initLocation(context: Context, callback: InitialCallback? = null) {
        // Stops any locate still running, so only the newest subscription updates the fields and
        // the callback.
        cancelLocate()
        locationDispose = LocateObservable(context).subscribe(
                Consumer {
                    Log.e(LOG_TAG, "init location result is $it")
                    mLastLatitude = it.latitude
                    mLastLongitude = it.longitude
                    locatedAddress = it
                    callback?.onInit(hashMapOf("latitude" to mLastLatitude, "longitude" to mLastLongitude))
                },
                object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        // A failed locate leaves the stored coordinates as they were; only the
                        // callback hears of it, with null.
                        callback?.onInit(null)
                        Log.e(LOG_TAG, " init location failed , cause of $msg")
                    }
                })
        //添加至管理集合
        locationDispose?.apply {
            disposables?.add(this)
        }
    }

    /**
     * 获取用户地址
     */
    fun initUserAddress(callback: InitialCallback? = null) {
        // When no user is logged in, nothing is requested and the callback is never called.
        if (DataCenter.isLogin()) {
            val addressIndexDisposable = UserModel
                    .userAddress(1, 20)
                    .subscribe({
                        // The emitted reply is ignored; the callback gets whatever defaultAddress
                        // holds at this moment, and onAddressUpdate is where that field is set.
                        callback?.onInit(defaultAddress)
                        Log.e(LOG_TAG, "init user address success!")
                    }, {
                        callback?.onInit(null)
                        Log.e(LOG_TAG, "init user address failed , cause of ${it.message}")
                    })
            disposables?.apply { add(addressIndexDisposable) }
        }
    }

    /**
     * 获取路由列表
     */
    fun initJumpList(callback: InitialCallback? = null) {
        val jumpListDisposable = SCommonModel.jumpList()
                .subscribe({
                    jumpList = it.list
                    callback?.onInit(jumpList)
                }, {
                    callback?.onInit(null)
                    Log.e(LOG_TAG, "init jump list failed , cause of ${it.message}")
                })
        disposables?.apply { add(jumpListDisposable) }
    }

    /**
     * 初始化MTA CDN参数
     */
    fun initMTAParameters() {
        val highQuality = StatConfig.getCustomProperty(
                "highQuaityUrlParameters",
                "default high")
        val lowQuality = StatConfig.getCustomProperty(
                "lowQualityUrlParameters",
                "default low")
        StatConfig.getCustomProperty(
                "baseUrls4CDN",
                "default base url ")

        Log.e("MtaParameter", "high quality is $highQuality")
        Log.e("MtaParameter", "low quality is $lowQuality")
    }

    /**
     * 停止定位
     */
    fun cancelLocate() {
        if (locationDispose != null && locationDispose?.isDisposed == false) {
            locationDispose?.dispose()
        }
    }

    /**
     * Stores the list and picks the default by its defaultX flag, synchronously. For entries
     * flagged 0, 1, 0, the second becomes defaultAddress and the callback fires once. With two
     * flagged entries it fires twice and the last one is kept. With none, both defaultAddress and
     * the callback are left untouched.
     */
    fun onAddressUpdate(data: AddressIndexResp.DataBean, callback: InitialCallback? = null) {
        this.addressList = data.list
        val disposable = Observable.fromIterable(addressList)
                .filter { t -> t.defaultX == 1 }
                .subscribe({
                    defaultAddress = it
                    callback?.onInit(defaultAddress)
                }, {
                    // An error here clears the default address without calling the callback.
                    defaultAddress = null
                })
        disposables?.apply {
            disposable?.apply {
                add(this)
            }
        }
    }

    interface InitialCallback {
        fun onInit(data: Any?)
    }

    fun onTerminal() {
        disposables.clear()
    }
}
