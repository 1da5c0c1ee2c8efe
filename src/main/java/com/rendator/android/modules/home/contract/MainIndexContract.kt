/*
 * Defines the MVP contract for the home index. The presenter has a single loadData entry point.
 * The view receives index data, new-user task data, a page of waterfall topics with its current
 * page, next-page flag and request id, and a source label.
 */
package com.rendator.android.modules.home.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.index.IndexRespDataBean
import com.rendator.android.netdata.index.NewUserTaskResp
import com.rendator.trade.data.waterfall.WaterFallInfo

interface MainIndexContract {

    interface View : IBaseView {
        fun setIndexRespData(indexRespDataBean: IndexRespDataBean?)
        fun setIndexNewUserData(
            newUserTaskResp: NewUserTaskResp?
        )

        fun setTopicListData(
            list: List<WaterFallInfo<Any>>?,
            currentPage: Int,
            nextPage: Boolean,
            requestId: String
        )
        fun setSource(source: String)
    }

    interface Presenter : IPresenter<View> {
        fun loadData()
    }
}
