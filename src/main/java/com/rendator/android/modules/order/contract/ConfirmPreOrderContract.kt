/*
 * Pairs the view and presenter for confirming a pre-order. The presenter loads pre-order info,
 * estimates freight, creates the order and fetches a pay package. Each successful response is
 * handed to the View method named for that step.
 */
package com.rendator.android.modules.order.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.order.CreateOrderResp
import com.rendator.android.netdata.order.EstimateFreightResp
import com.rendator.android.netdata.order.PreOrderInfoResp
import com.rendator.android.netdata.order.WxPayPackageResp
import com.rendator.android.network.req.CreateOrderReq
import com.rendator.android.network.req.EstimateFreightReq
import com.rendator.android.network.req.WxPayPackageReq

interface ConfirmPreOrderContract {
    interface View : IBaseView {
        fun getPreOrderInfoSuccess(it: PreOrderInfoResp)
        fun estimateFreightSuccess(it: EstimateFreightResp)
        fun createOrderSuccess(it: CreateOrderResp)
        fun getWxPayPackageSuccess(it: WxPayPackageResp)
    }

    interface Presenter : IPresenter<View> {
        fun getPreOrderInfo(topicId: String)
        fun estimateFreight(mReq: EstimateFreightReq)
        fun createOrder(mReq: CreateOrderReq)
        /**
         * The remark travels as a separate argument next to the request object, not inside it.
         */
        fun getPayPackage(mReq: WxPayPackageReq, remark: String)
    }

}
