/*
 * Starts payment-channel requests through SCommonModel and passes each result to the view. Two
 * methods fetch a payment package, building the request from order id, coupon id, phone, name and
 * address, and two submit a payment callback. Every subscription is added to the shared
 * CompositeDisposable so it is disposed together with the presenter's others. View calls use safe
 * access, so nothing is delivered once mRootView is null.
 */
package com.rendator.android.modules.payment.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.payment.contract.PayTypeSelectContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.WxPayCallbackReq
import com.rendator.android.network.req.WxPayPackageReq
import com.rendator.android.network.req.ZfbPayPackageReq

import io.reactivex.disposables.CompositeDisposable

class PayTypeSelectPresenter(view: PayTypeSelectContract.View,
                             disposables: CompositeDisposable) :
        BasePresenter2<PayTypeSelectContract.View>(view, disposables ),
        PayTypeSelectContract.Presenter{

    override fun orderZfbPayCallback(orderTradeNo: String,couponId: Int) {
        val disposable = SCommonModel.orderZfbPayCallback(orderTradeNo,couponId)
                .subscribe({
                    // The Zfb callback reports through the shared view method with isAliPay set to
                    // true, while the Wx path below passes false.
                    mRootView?.orderWxPayCallbackSuccess(true)
                },object :ThrowableConsumer(){
                    override fun accept(error: String) {
                        // Failures here only report the message; unlike GroupPayPresenter, no
                        // dismissLoading call is made.
                        mRootView?.netError(error)
                    }

                })
        disposables?.add(disposable)
    }

    override fun orderWxPayCallback(req: WxPayCallbackReq) {
        val disposable = SCommonModel.orderWxPayCallback(req)
                .subscribe({
                    mRootView?.orderWxPayCallbackSuccess(false)
                },object :ThrowableConsumer(){
                    override fun accept(error: String) {
                        mRootView?.netError(error)
                    }

                })
        disposables?.add(disposable)
    }

    override fun getZfbPayPackage(order_id: String,couponId: Int,tel:String, name: String, address: String) {
        // The Zfb request names the order field orderId, while the Wx request below uses order_id;
        // both receive the same caller value.
        val disposable = SCommonModel.getZfbPayPackage(ZfbPayPackageReq(orderId = order_id
                ,couponId = couponId,tel = tel,name = name,address = address))
                .subscribe({
                    mRootView?.getZfbPayPackageSuccess(it)
                },object :ThrowableConsumer(){
                    override fun accept(error: String) {
                        mRootView?.netError(error)
                    }

                })
        disposables?.add(disposable)
    }

    override fun getWxPayPackage(order_id: String,couponId: Int, tel: String, name: String, address: String) {
       val disposable = SCommonModel.getWxPayPackage(WxPayPackageReq(order_id = order_id
                ,couponId = couponId,tel = tel,name = name,address = address))
               .subscribe({
                   // The view method accepts a nullable package, so the view must handle a null
                   // result.
                   mRootView?.getWxPayPackageSuccess(it)
               },object:ThrowableConsumer(){
                   override fun accept(error: String) {
                       mRootView?.netError(error)
                   }

               })
        disposables?.add(disposable)
    }
}
