/*
 * Requests the sign-in money reward and forwards the response's res field to signInSuccess.
 * Failures reach netError as a message string.
 */
package com.rendator.android.modules.growth.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.growth.contract.RedPacketGetContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class RedPacketGetPresenter(
    view: RedPacketGetContract.View,
    disposable: CompositeDisposable
) : BasePresenter2<RedPacketGetContract.View>(view, disposable),
    RedPacketGetContract.Presenter {

    override fun signInMoney() {
        val disposable = SCommonModel.signInMoney()
            .subscribe(Consumer {
                // Only res is passed on, and every other field of the response is dropped here.
                mRootView?.signInSuccess(it.res)
            }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    mRootView?.netError(msg)
                }
            })
        // If disposables is null, the subscription is not tracked and cannot be cancelled through
        // it.
        disposables?.add(disposable)
    }
}
