/*
 * Presenter for the pre-order confirmation screen: each method sends one request through
 * OrderModel or SCommonModel, subscribes to it, and passes the result or a failure message to the
 * view. Every subscription is added to the shared CompositeDisposable, so clearing it drops
 * requests that are still running. createOrder and estimateFreight show loading before their
 * request and dismiss it on both outcomes. getPayPackage only dismisses loading. getPreOrderInfo
 * does not touch loading at all.
 */
package com.rendator.android.modules.order.presenter

import android.text.TextUtils
import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.order.contract.ConfirmPreOrderContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.OrderModel
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.CreateOrderReq
import com.rendator.android.network.req.EstimateFreightReq
import com.rendator.android.network.req.PreOrderInfoReq
import com.rendator.android.network.req.WxPayPackageReq
import io.reactivex.disposables.CompositeDisposable

class ConfirmPreOrderPresenter(view: ConfirmPreOrderContract.View, disposable: CompositeDisposable)
    : BasePresenter2<ConfirmPreOrderContract.View>(view, disposable), ConfirmPreOrderContract.Presenter {

    override fun getPayPackage(mReq: WxPayPackageReq, remark: String) {
        // The remark is sent only after the pay package arrives, and only when TextUtils.isEmpty
        // is false, which skips both null and "".
        val disposable = SCommonModel.getWxPayPackage(mReq)
                .subscribe({
                    //设置备注
                    if (!TextUtils.isEmpty(remark)) {
                        // This call has empty success and error handlers and is not added to
                        // disposables, so a failed remark never reaches the view or changes the
                        // pay result.
                        OrderModel.orderRemark(mReq.order_id, remark)
                                .subscribe({}, {})
                    }
                    // Loading is hidden before getWxPayPackageSuccess, so the view has cleared its
                    // indicator by the time it acts on the package.
                    mRootView?.dismissLoading()
                    mRootView?.getWxPayPackageSuccess(it)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.dismissLoading()
                        mRootView?.netError(msg)
                    }
                })
        // disposables is nullable; when it is null, the subscription is started but not tracked.
        disposables?.add(disposable)
    }

    override fun createOrder(mReq: CreateOrderReq) {
        mRootView?.showLoading()
        val disposable = OrderModel.createOrder(mReq)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.createOrderSuccess(it)
                }, object : ThrowableConsumer(){
                    override fun accept(msg: String) {
                        mRootView?.dismissLoading()
                        mRootView?.netError(msg)
                    }
                })
        disposables?.add(disposable)
    }

    override fun estimateFreight(mReq: EstimateFreightReq) {
        mRootView?.showLoading()
        val disposable = OrderModel.estimateFreight(mReq)
                .subscribe({
                    mRootView?.dismissLoading()
                    mRootView?.estimateFreightSuccess(it)
                }, object : ThrowableConsumer(){
                    override fun accept(msg: String) {
                        mRootView?.dismissLoading()
                        mRootView?.netError(msg)
                    }
                })
        disposables?.add(disposable)
    }

    override fun getPreOrderInfo(topicId: String) {
        // The topicId is wrapped in a PreOrderInfoReq, and only the success or error outcome
        // reaches the view.
        val disposable = OrderModel.getPreOrderInfo(PreOrderInfoReq(topicId))
                .subscribe({
                    mRootView?.getPreOrderInfoSuccess(it)
                }, object : ThrowableConsumer(){
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        disposables?.add(disposable)
    }
}
