/*
 * Describes an order-detail screen whose presenter issues four order-id-based requests. Each
 * request answers through its own view callback: detail data, a topic list, express success or a
 * saved log.
 */
package com.rendator.android.mvp.constract

import com.rendator.android.mvp.base.IBaseView
import com.rendator.android.mvp.base.IPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.order.OrderInfoPageBean

interface OrderReceivedDetailContract{
    interface View : IBaseView{

        fun showDetailData(topicDetailResp : OrderInfoPageBean.DataBean)
        fun showTopicList(topicList : ArrayList<TopicBean>)
        fun applyExpressSuccess()
        fun onSaveLog()
    }

    interface Presenter : IPresenter<View>{
        fun loadData(orderId: Int)
        fun applyExpress(orderId : Int)
        fun loadMoreData(orderId: Int)
        /**
         * In the implementation, orderStatus, txtMemo and userId are passed unchanged to the
         * log-saving request.
         */
        fun saveLog(orderId: Int, orderStatus: Int, txtMemo: String, userId: Int)
    }
}
