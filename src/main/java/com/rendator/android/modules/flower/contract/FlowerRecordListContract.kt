/*
 * Defines the flower-log screen's MVP pair. The presenter requests one page for a trade type, and
 * the view receives the response through myFlowerLogSuccess.
 */
package com.rendator.android.modules.flower.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.flower.MyFlowerLogResp

interface FlowerRecordListContract{

    interface View : IBaseView{

        fun myFlowerLogSuccess(resp: MyFlowerLogResp)

    }

    interface Presenter : IPresenter<View>{

        fun myFlowerLog(tradeType: Int, pageNum: Int)

    }
}
