/*
 * Declares an MVP pair: the Presenter, bound to this View through IPresenter, takes a
 * SharingGoReceiveReq in sharingGoReceive, and the View's success callback carries no data.
 */
package com.rendator.android.modules.growth.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.network.req.SharingGoReceiveReq

interface ReceivePrizeContract {

    interface View : IBaseView {
        fun sharingGoReceiveSuccess()
    }

    interface Presenter : IPresenter<ReceivePrizeContract.View> {
        fun sharingGoReceive(mReq: SharingGoReceiveReq)
    }

}
