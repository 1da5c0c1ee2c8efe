/*
 * Contract for a paged feed. The presenter asks for one page by tag and page number, and the view
 * receives that page's waterfall items plus a flag saying whether another page exists.
 */
package com.rendator.android.modules.order.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.trade.data.waterfall.WaterFallInfo

interface FeedbackSuccessContract {

    interface View : IBaseView {
        fun getHomeIndexSuccess(data: MutableList<WaterFallInfo<Any>>, isNextPage: Boolean)
    }

    interface Presenter : IPresenter<FeedbackSuccessContract.View> {
        fun getHomeIndex(tag: String, pageNum: Int)
    }

}
