/*
 * Requests one page of hash tags through SCommonModel and hands the outcome to the view. A
 * successful response goes to getHashTagListSuccess. On failure, the message string produced by
 * ThrowableConsumer goes to netError. Both calls are skipped when mRootView is null, and the
 * subscription is added to the shared disposables.
 */
package com.rendator.android.modules.garden.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.garden.contract.HashTagListContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.HashTagListReq

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class HashTagListPresenter(view: HashTagListContract.View, disposables: CompositeDisposable): BasePresenter2<HashTagListContract.View>(view, disposables), HashTagListContract.Presenter {
    override fun getHashTagList(pageNum: Int) {
        val disposable = SCommonModel.getHashTagList(HashTagListReq(pageNum))
                .subscribe(Consumer { mRootView?.getHashTagListSuccess(it) }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        disposables?.add(disposable)
    }
}
