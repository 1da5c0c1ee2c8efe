/*
 * Declares an MVP pair: the Presenter's sharingGoLottery takes two strings, mTopicId and mYmdTime,
 * and the View's success callback carries no data.
 */
package com.rendator.android.modules.growth.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter

interface SharingGoLotteryContract {

    interface View : IBaseView {
        fun sharingGoLotterySuccess()
    }

    interface Presenter : IPresenter<SharingGoLotteryContract.View> {
        fun sharingGoLottery(mTopicId: String, mYmdTime: String)
    }

}
