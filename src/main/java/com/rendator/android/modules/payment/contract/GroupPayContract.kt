/*
 * Declares the view and presenter pair for a group-purchase payment. The presenter requests
 * payment data or submits a payment callback, and each result comes back through the matching view
 * method.
 */
package com.rendator.android.modules.payment.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.groupbuy.GroupPayCallbackResp
import com.rendator.android.netdata.groupbuy.GroupPayResp

interface GroupPayContract {
    interface View : IBaseView {
        fun getPaySuccess(tradeType: String, payInfo: GroupPayResp)
        fun payCallbackSuccess(callbackResp: GroupPayCallbackResp)
    }
    interface Presenter : IPresenter<GroupPayContract.View> {
        fun getPay(topicId: String, tradeType: String)
        fun payCallback(orderNo: String, realName: String, cell: String, address: String)
    }
}
