/*
 * View and presenter contract for the detail screen of a received order. Every presenter request
 * is keyed by order id, and results come back through the View methods: the detail data, a topic
 * list that may be null, and confirmations after applyExpress and saveLog.
 */
package com.rendator.android.modules.order.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.trade.data.waterfall.WaterFallInfo

interface OrderReceivedDetailContract {

    interface View : IBaseView {
        fun showDetailData(topicDetailResp: OrderInfoPageBean.OrderDetailBean)
        fun applyExpressSuccess()
        fun showTopicList(topicList: List<WaterFallInfo<Any>>?)
        fun onSaveLog()
    }

    interface Presenter : IPresenter<OrderReceivedDetailContract.View> {
        fun loadData(orderId: String)
        fun loadMoreData(orderId: String)
        fun applyExpress(orderId: String)
        fun saveLog(orderId: String, orderStatus: Int, txtMemo: String, userId: String)
    }
}
