/*
 * Runs two network requests through OrderModel and hands their results to the view held by
 * BasePresenter2. publishTks reports success or failure and closes the loading state either way.
 * getTksCardList forwards the recommended video list and drops errors. Every subscription goes
 * into the shared CompositeDisposable, and view calls use safe calls, so a missing view is
 * skipped.
 */
package com.rendator.android.modules.compose.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.compose.contract.VideoCreationContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.OrderModel
import com.rendator.android.network.req.PublishTksReq
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class VideoCreationPresenter(view: VideoCreationContract.View, disposable: CompositeDisposable) :
    VideoCreationContract.Presenter,
    BasePresenter2<VideoCreationContract.View>(view, disposable) {

    override fun publishTks(publishReq: PublishTksReq) {
        // dismissLoading runs in both callbacks, so the view leaves its loading state whether
        // publishing succeeds or fails.
        val disposal = OrderModel.publishTks(publishReq).subscribe(Consumer {
            mRootView?.dismissLoading()
            mRootView?.publishTksSuccess(it)
        }, object : ThrowableConsumer() {
            override fun accept(msg: String) {
                mRootView?.dismissLoading()
                mRootView?.netError(msg)
                mRootView?.publishFailed()
            }
        })
        // Adding the subscription to the shared CompositeDisposable lets it be disposed along with
        // the presenter's other requests; if disposables is null, it is not tracked.
        disposables?.add(disposal)
    }

    override fun getTksCardList() {
        // Unlike publishTks, this path never calls dismissLoading.
        val disposal = OrderModel.getRecommendVideoList().subscribe(Consumer {
            mRootView?.setThsCardListSuccess(it)
        }, object : ThrowableConsumer() {
            // Errors while loading the card list are ignored.
            override fun accept(msg: String) {
            }
        })
        disposables?.add(disposal)
    }


}
