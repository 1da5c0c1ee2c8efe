/*
 * Turns group-purchase payment requests into GroupBuyModel calls and passes each outcome to the
 * view. Each method builds a request object, subscribes once and adds the subscription to the
 * shared CompositeDisposable, so its owner can dispose it along with the rest. Results reach the
 * view only while mRootView is non-null. Failures arrive as a message string through
 * ThrowableConsumer.
 */
package com.rendator.android.modules.payment.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.payment.contract.GroupPayContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.GroupBuyModel
import com.rendator.android.network.req.GroupPayCallbackReq
import com.rendator.android.network.req.GroupPayReq

import io.reactivex.disposables.CompositeDisposable

class GroupPayPresenter(view: GroupPayContract.View, disposable: CompositeDisposable)
    : BasePresenter2<GroupPayContract.View>(view, disposable),
        GroupPayContract.Presenter {
    override fun payCallback(orderNo: String, realName: String, cell: String, address: String) {
        val disposable = GroupBuyModel.payCallback(
                mReq = GroupPayCallbackReq(orderNo = orderNo, realName = realName,
                        cell = cell, address = address)
        ).subscribe(
                {
                    mRootView?.payCallbackSuccess(it)
                },
                object : ThrowableConsumer() {
                    override fun accept(error: String) {
                        // On failure the view gets the message and its loading state is cleared.
                        // Only the failure path calls dismissLoading here; the success callback
                        // does not.
                        mRootView?.netError(error)
                        mRootView?.dismissLoading()
                    }
                }
        )
        disposables?.add(disposable)
    }

    override fun getPay(topicId: String, tradeType: String) {
        val disposable = GroupBuyModel.getPay(
                mReq = GroupPayReq(topicId = topicId, tradeType = tradeType)
        ).subscribe(
                {
                    // tradeType is passed back with the response so the view can tell which trade
                    // type the payment data belongs to.
                    mRootView?.getPaySuccess(tradeType, it)
                },
                object : ThrowableConsumer() {
                    override fun accept(error: String) {
                        mRootView?.dismissLoading()
                        mRootView?.netError(error)
                    }
                }
        )
        disposables?.add(disposable)
    }
}
