/*
 * Declares an MVP pair: the Presenter's signInMoney takes no arguments, and the View's
 * signInSuccess receives a Boolean result.
 */
package com.rendator.android.modules.growth.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter

interface RedPacketGetContract {

    interface View : IBaseView {
        fun signInSuccess(res: Boolean)
    }

    interface Presenter : IPresenter<RedPacketGetContract.View> {
        fun signInMoney()
    }

}
