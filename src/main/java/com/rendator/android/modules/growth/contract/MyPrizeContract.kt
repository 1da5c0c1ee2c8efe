/*
 * Declares an MVP pair: the Presenter, bound to this View through IPresenter, exposes
 * sharingGoOrders, and the View takes a list of SharingGoOrdersResp.
 */
package com.rendator.android.modules.growth.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.sharinggo.SharingGoOrdersResp

interface MyPrizeContract {

    interface View : IBaseView {
        fun sharingGoOrderSuccess(it: List<SharingGoOrdersResp>)
    }

    interface Presenter : IPresenter<MyPrizeContract.View> {
        fun sharingGoOrders()
    }

}
