/*
 * Sends a sharing-go receive request and reports only success or failure to the view, discarding
 * the response body. Like the other presenters here, it registers the subscription with the
 * CompositeDisposable passed to the constructor.
 */
package com.rendator.android.modules.growth.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.growth.contract.ReceivePrizeContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.SharingGoReceiveReq

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ReceivePrizePresenter(view: ReceivePrizeContract.View, disposable: CompositeDisposable) :
    BasePresenter2<ReceivePrizeContract.View>(view, disposable),
    ReceivePrizeContract.Presenter {
    override fun sharingGoReceive(mReq: SharingGoReceiveReq) {
        // The request object is sent as given, with no checks here. Success carries no data, so
        // the view must already hold whatever it needs to update.
        val subscribe = SCommonModel.sharingGoReceive(mReq)
            .subscribe(Consumer<Any> { it ->
                mRootView?.sharingGoReceiveSuccess()
            }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    mRootView?.netError(msg)
                }
            })
        disposables?.add(subscribe)
    }
}
