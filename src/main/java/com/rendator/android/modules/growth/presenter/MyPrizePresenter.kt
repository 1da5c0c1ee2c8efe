/*
 * Fetches the sharing-go orders through SCommonModel and passes the resulting list to the view, or
 * the error message to its netError. The subscription is added to the CompositeDisposable given at
 * construction, so clearing that container also cancels a request still in flight.
 */
package com.rendator.android.modules.growth.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.growth.contract.MyPrizeContract
import com.rendator.android.netdata.sharinggo.SharingGoOrdersResp
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class MyPrizePresenter(view: MyPrizeContract.View, disposable: CompositeDisposable) :
    BasePresenter2<MyPrizeContract.View>(view, disposable), MyPrizeContract.Presenter {
    override fun sharingGoOrders() {
        // The list reaches the view unchanged, so empty-list handling is left to the view; the
        // safe call on mRootView drops the result if the view is null.
        val subscribe = SCommonModel.sharingGoOrders()
            .subscribe(Consumer<List<SharingGoOrdersResp>> { list ->
                mRootView?.sharingGoOrderSuccess(list)
            }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    mRootView?.netError(msg)
                }
            })
        disposables?.add(subscribe)

    }
}
