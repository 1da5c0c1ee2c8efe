/*
 * Submits a sharing-go lottery entry for a topic and a date, and tells the view only when the
 * entry succeeds. The view gets no other callback from this call. The subscription is kept in the
 * inherited disposables so that clearing it cancels a pending request.
 */
package com.rendator.android.modules.growth.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.growth.contract.SharingGoLotteryContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.SharingGoLotteryReq

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class SharingGoLotteryPresenter(view: SharingGoLotteryContract.View, disposables: CompositeDisposable) :
    BasePresenter2<SharingGoLotteryContract.View>(view, disposables),
    SharingGoLotteryContract.Presenter {
    override fun sharingGoLottery(mTopicId: String, mYmdTime: String) {
        // The parameter order differs between the two: the method takes the topic id first, but
        // the request is built with the fixed "3", then the date, then the topic id.
        val sharingGoLotteryReq = SharingGoLotteryReq("3", mYmdTime, mTopicId)
        val subscribe = SCommonModel.sharingGoLottery(sharingGoLotteryReq)
            .subscribe(Consumer {
                // The success callback carries no data, because the response value is not read.
                mRootView?.sharingGoLotterySuccess()
            },
                object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        // errors are ignored here
                    }
                })
        disposables?.add(subscribe)
    }
}
