/*
 * Backs the red packet rain screen with three calls: recording a share, fetching the prize result
 * for a number of draws and loading total gains. Unlike the other presenters here, it sends
 * failures to showErrorMsg rather than netError. Each subscription joins the CompositeDisposable
 * given at construction.
 */
package com.rendator.android.modules.growth.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.growth.contract.RedPacketRainContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class RedPacketRainPresenter(
    view: RedPacketRainContract.View,
    compositeDisposable: CompositeDisposable
) : BasePresenter2<RedPacketRainContract.View>(view, compositeDisposable),
    RedPacketRainContract.Presenter {

    override fun shareSign() {
        val disposable =
            SCommonModel.redPacketShareSign()
                .subscribe(Consumer { mRootView?.showSuccessMsg("分享成功，获得30朵小红花") }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.showErrorMsg(msg)
                    }
                })
        disposables?.add(disposable)
    }

    override fun getRedPacketRainResult(drawTimes: Int, flag: Boolean) {
        // Only drawTimes reaches the server. flag is carried unchanged to
        // getRedPacketRainResultSuccess, which lets the view pair each result with the flag it was
        // requested with. With drawTimes 3 and flag true, the view receives the response together
        // with true.
        val disposable = SCommonModel.getRedPacketRainPrizeResult(drawTimes)
            .subscribe(Consumer { mRootView?.getRedPacketRainResultSuccess(it, flag) },
                object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.showErrorMsg(msg)
                    }
                })
        disposables?.add(disposable)
    }

    override fun getRedPacketTotalGains() {
        // The total gains response is handed to the view as it arrives.
        val disposable = SCommonModel.getRedPacketTotalGains()
            .subscribe(Consumer { mRootView?.setRedPacketTotalGainsSuccess(it) },
                object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.showErrorMsg(msg)
                    }
                })
        disposables?.add(disposable)
    }
}
