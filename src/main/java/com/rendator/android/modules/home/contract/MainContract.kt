/*
 * Defines the MVP contract for red packet rain: the presenter fetches rain info now or after a
 * given Long, or stops requesting, and the view starts the rain with a time and the fetched info.
 */
package com.rendator.android.modules.home.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.activity.RedPacketRainInfoResp

interface MainContract {

    interface View : IBaseView {
        /**
         * 开始请求红包雨
         */
        fun requestRedPacketRain()
        fun startRain(flutterTime: Long, it: RedPacketRainInfoResp)

    }

    interface Presenter : IPresenter<View> {
        fun getRedPacketRainInfo()
        fun stopRequestRedPacketRainInfo()
        fun getRedPacketInfoLater(flutter: Long)
    }
}
