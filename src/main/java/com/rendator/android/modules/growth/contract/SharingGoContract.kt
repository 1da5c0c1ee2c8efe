/*
 * Declares the MVP pair for the SharingGo page, with the Presenter bound to this View through
 * IPresenter. Only the index and winners calls have success callbacks. sharingGoJoin takes an Int
 * step count, and sharingGoSetNotice takes a checked state.
 */
package com.rendator.android.modules.growth.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.sharinggo.SharingGoIndexResp
import com.rendator.android.netdata.sharinggo.SharingGoWinnerResp

interface SharingGoContract {

    interface View : IBaseView {
        fun sharingGoIndexSuccess(it: SharingGoIndexResp)
        fun sharingGoWinnerSuccess(data: List<SharingGoWinnerResp>)
    }

    interface Presenter : IPresenter<SharingGoContract.View> {
        fun sharingGoIndex()
        fun sharingGoWinners()
        fun sharingGoJoin(stepNum: Int)
        fun sharingGoSetNotice(checked: Boolean)
    }

}
