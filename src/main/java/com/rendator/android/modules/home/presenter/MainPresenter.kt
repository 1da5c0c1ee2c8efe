/*
 * Drives the red packet rain for the main screen view. A request for rain info runs only while a
 * persisted flag allows it. A positive repeat count starts the rain after a delay bucketed from
 * the server's gap. A zero count or any error clears the flag, so later calls skip the request. A
 * separate one-shot timer asks the view to request again after some seconds, and stopping passes
 * that timer to the activity for removal.
 */
package com.rendator.android.modules.home.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.home.MainActivity
import com.rendator.android.modules.home.contract.MainContract
import com.rendator.android.netdata.activity.RedPacketRainInfoResp
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.utils.SPUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainPresenter(view: MainContract.View, disposables: CompositeDisposable) :
        BasePresenter2<MainContract.View>(view, disposables), MainContract.Presenter {

    private var mRedPacketRainDisposable: Disposable? = null

    override fun getRedPacketRainInfo() {
        if (SPUtils.getInstance().getBoolean("red_packet_rain", true)) {
            val disposable = SCommonModel.getRedPacketRainInfo()
                    .subscribe(Consumer<RedPacketRainInfoResp> { resp ->
                        if (resp?.continueTimes ?: 0 > 0) {
                            mRootView?.startRain(getFlutterTime(resp?.gapNextSeconds ?: 0), resp!!)
                            SPUtils.getInstance().put("red_packet_rain", true)
                        } else {
                            SPUtils.getInstance().put("red_packet_rain", false)
                        }
                    }, object : ThrowableConsumer() {
                        // A failed request also clears the flag, so later calls skip the request
                        // until something writes it back to true.
                        override fun accept(msg: String) {
                            SPUtils.getInstance().put("red_packet_rain", false)
                        }

                    })
            addDisposable(disposable)
        }
    }

    override fun getRedPacketInfoLater(flutter: Long) {
        // Each call replaces this field, so an earlier timer is disposed first and cannot
        // fire after stopRequestRedPacketRainInfo.
        mRedPacketRainDisposable?.dispose()
        mRedPacketRainDisposable = Observable.timer(flutter, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    mRootView?.requestRedPacketRain()
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {

                    }
                })

        // The timer is also tracked with the presenter's other subscriptions.
        addDisposable(mRedPacketRainDisposable!!)
    }

    override fun stopRequestRedPacketRainInfo() {
        // Does nothing if no timer was ever started; otherwise passes the current timer to the
        // activity, and the field keeps its reference.
        mRedPacketRainDisposable?.run {
            (mRootView as MainActivity).removeDisposable(this)
        }
    }

    /**
     * Buckets the gap into a delay: under 5 gives 0, and 5 to 14 gives the gap minus 5, so 12
     * gives 7. Under 30 gives 10, under 60 gives 20, under 200 gives 40, under 600 gives 180, and
     * anything larger gives 360.
     */
    private fun getFlutterTime(time: Int): Long {
        return when {
            time < 5 -> 0
            time < 15 -> (time - 5).toLong()
            time < 30 -> 10
            time < 60 -> 20
            time < 200 -> 40
            time < 600 -> 3 * 60.toLong()
            else -> 6 * 60.toLong()
        }

    }
}
