/*
 * Declares the MVP pair for the red-packet rain, with the Presenter bound to this View through
 * IPresenter. Besides the two success callbacks, the View takes plain error and success messages
 * as strings. shareSign is the one presenter call with no callback of its own.
 */
package com.rendator.android.modules.growth.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.activity.RedPacketRainResultResp
import com.rendator.android.netdata.activity.RedPacketTotalGainsResp

interface RedPacketRainContract {

    interface View : IBaseView {
        fun getRedPacketRainResultSuccess(it: RedPacketRainResultResp, finish: Boolean)
        fun setRedPacketTotalGainsSuccess(it: RedPacketTotalGainsResp)
        fun showErrorMsg(msg: String)
        fun showSuccessMsg(msg: String)
    }

    interface Presenter : IPresenter<RedPacketRainContract.View> {
        fun shareSign()
        fun getRedPacketRainResult(drawTimes: Int, flag: Boolean)
        fun getRedPacketTotalGains()
    }

}
