/*
 * Declares the view and presenter pair for choosing between two payment channels. Each channel has
 * a package request and a callback submission, and both callback results arrive through one view
 * method.
 */
package com.rendator.android.modules.payment.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.order.WxPayPackageResp
import com.rendator.android.netdata.order.ZfbPayPackageResp
import com.rendator.android.network.req.WxPayCallbackReq

interface PayTypeSelectContract {
    interface View : IBaseView{
        fun getWxPayPackageSuccess(data: WxPayPackageResp?)
        fun getZfbPayPackageSuccess(data: ZfbPayPackageResp?)
        /**
         * isAliPay tells the view which channel's callback completed, since both channels report
         * through this one method.
         */
        fun orderWxPayCallbackSuccess(isAliPay: Boolean)
    }
    interface Presenter : IPresenter<PayTypeSelectContract.View>{
        fun getWxPayPackage(order_id: String, couponId: Int, tel: String, name: String, address: String)
        fun getZfbPayPackage(order_id: String,couponId: Int, tel:String, name: String, address: String)
        fun orderWxPayCallback(req: WxPayCallbackReq)
        fun orderZfbPayCallback(orderTradeNo: String,couponId: Int)
    }
}
