/*
 * Loads one page of brand data and hands the recommends list and the next-page flag to the view,
 * or passes the error message to netError.
 */
package com.rendator.android.modules.brand.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.brand.contract.BrandIndexContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.BrandReq

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Description :墙体Presenter
 */
class BrandIndexPresenter(view: BrandIndexContract.View,disposables: CompositeDisposable) : BasePresenter2<BrandIndexContract.View>(view,disposables), BrandIndexContract.Presenter {
    override fun loadData(page: Int) {
        // Each call makes a new subscription. The disposable goes into the CompositeDisposable
        // given in the constructor, and the safe calls on mRootView skip delivery when it is null.
        var disposable = SCommonModel.brandIndex(BrandReq(page))
                .subscribe(Consumer {
                    mRootView?.setListData(it.recommends,it.next)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        compositeDisposable()?.add(disposable)
    }
}
