/*
 * Requests one page of the user's flower trade log by trade type and page number, and reports the
 * outcome to the view. A success result goes to myFlowerLogSuccess, and an error message goes to
 * netError.
 */
package com.rendator.android.modules.flower.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.flower.contract.FlowerRecordListContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.FlowerModel
import com.rendator.android.network.req.MyFlowerLogReq

import io.reactivex.disposables.CompositeDisposable

class FlowerRecordListPresenter(view: FlowerRecordListContract.View, disposable: CompositeDisposable) : BasePresenter2<FlowerRecordListContract.View>(view, disposable), FlowerRecordListContract.Presenter {
    override fun myFlowerLog(tradeType: Int, pageNum: Int) {
        // The subscription joins the shared disposables so that it is disposed with them. If
        // disposables is null, the safe call skips its argument, so the request is never built or
        // subscribed.
        disposables?.add(FlowerModel.myFlowerLog(MyFlowerLogReq(tradeType, pageNum))
                .subscribe({ mRootView?.myFlowerLogSuccess(it) }, object : ThrowableConsumer(){
                    override fun accept(msg: String) {
                        // The view may be gone by the time the error arrives, and then the message
                        // is dropped.
                        mRootView?.netError(msg)
                    }
                }))
    }
}
