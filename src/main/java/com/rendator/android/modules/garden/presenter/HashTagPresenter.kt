/*
 * Fetches hash tags for a given type, id and page, building the request with the constant 10 and
 * the current user id from DataCenter. Results and error messages are delivered to the view, and
 * both calls are skipped when mRootView is null. The subscription joins the shared disposables.
 */
package com.rendator.android.modules.garden.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.garden.contract.HashTagContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.HashTagsReq
import com.rendator.support.data.DataCenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class HashTagPresenter(view: HashTagContract.View, disposables: CompositeDisposable): BasePresenter2<HashTagContract.View>(view, disposables), HashTagContract.Presenter {
    override fun getHashTags(type: Int, id: Int, pageNum: Int) {
        val hashTagsReq = HashTagsReq(
            10, DataCenter.getUserId(), type, id, pageNum)
        val disposable = SCommonModel.getHashTags(hashTagsReq)
                .subscribe(Consumer {
                    // The requested type is passed back with the result, so the view can tell
                    // which call a response belongs to.
                    mRootView?.getHashTagsSuccess(it, type)
                }, object : ThrowableConsumer(){
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        disposables?.add(disposable)
    }

}
