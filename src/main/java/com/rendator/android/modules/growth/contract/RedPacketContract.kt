/*
 * Declares the MVP pair for the red-packet screen, with the Presenter bound to this View through
 * IPresenter. Each of the three presenter calls has a success callback of the same name on the
 * View. The info and share-list results are nullable.
 */
package com.rendator.android.modules.growth.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.signin.RedPacketInfoResp
import com.rendator.android.netdata.signin.RedPacketList

interface RedPacketContract {

    interface View : IBaseView {
        fun getCashSuccess(it: String)
        fun getRedPacketInfoSuccess(it: RedPacketInfoResp?)
        fun loadRedPacketShareListSuccess(it: RedPacketList?)
    }

    interface Presenter : IPresenter<RedPacketContract.View> {
        fun getCash(money: String)
        fun loadRedPacketShareList(pageNum: Int)
        fun getRedPacketInfo()
    }

}
