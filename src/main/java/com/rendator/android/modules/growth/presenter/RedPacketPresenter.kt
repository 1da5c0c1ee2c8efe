/*
 * Serves the red packet screen with three independent network calls: withdrawing cash, paging
 * through the share list and loading packet info. Each call builds a request where needed,
 * subscribes to the matching SCommonModel call and forwards success to its own view callback.
 * Every failure is routed to netError. The presenter keeps no state between calls, so the page
 * number and amount come from the caller each time.
 */
package com.rendator.android.modules.growth.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.growth.contract.RedPacketContract
import com.rendator.android.netdata.signin.RedPacketInfoResp
import com.rendator.android.netdata.signin.RedPacketList
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.RedPacketGetCashReq
import com.rendator.android.network.req.RedPacketShareListReq

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class RedPacketPresenter(
    view: RedPacketContract.View,
    disposable: CompositeDisposable
) : BasePresenter2<RedPacketContract.View>(view, disposable),
    RedPacketContract.Presenter {
    override fun getCash(money: String) {
        // The success callback echoes the amount the caller asked for, not a value from the
        // server, because the response is typed Any and ignored. For example, getCash("10.00")
        // reports getCashSuccess("10.00") once the call succeeds.
        val disposable =
            SCommonModel.getCash(RedPacketGetCashReq(4, money))
                .subscribe(Consumer<Any> {
                    mRootView?.getCashSuccess(money)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        disposables?.add(disposable)
    }

    override fun loadRedPacketShareList(pageNum: Int) {
        // The page number is wrapped as given, with no bounds check. Calling twice with the same
        // page repeats the request, and each result is delivered separately.
        val redPacketShareListReq = RedPacketShareListReq(pageNum)
        val disposable =
            SCommonModel.loadRedPacketShareList(redPacketShareListReq)
                .subscribe(Consumer<RedPacketList> {
                    mRootView?.loadRedPacketShareListSuccess(it)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        disposables?.add(disposable)
    }

    override fun getRedPacketInfo() {
        val disposable =
            SCommonModel.getRedPacketInfo()
                .subscribe(Consumer<RedPacketInfoResp> {
                    // The whole RedPacketInfoResp goes to the view without conversion.
                    mRootView?.getRedPacketInfoSuccess(it)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        disposables?.add(disposable)
    }


}
