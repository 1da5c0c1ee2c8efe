/*
 * Defines the view and presenter pair for order confirmation. The presenter loads the order page,
 * estimates freight and requests payment data, and each request answers through its own success
 * callback on the view or through onNetError.
 */
package com.rendator.android.modules.order.contract;

import com.rendator.android.modules.base.mvp.def.IBaseView;
import com.rendator.android.modules.base.mvp.def.IPresenter;
import com.rendator.android.netdata.order.EstimateFreightResp;
import com.rendator.android.netdata.order.OrderInfoPageBean;
import com.rendator.android.netdata.order.OrderPayPackageBean;
import com.rendator.android.network.req.EstimateFreightReq;

public interface ConfirmOrderContract {

    interface View extends IBaseView {
        /**
         * Receives the server's error text, a transport failure message, or a fixed parsing-error
         * message.
         */
        void onNetError(String message);

        void estimateFreightSuccess(EstimateFreightResp detail);

        void getOrderInfoPageSuccess(OrderInfoPageBean bean);
        /**
         * 获取订单支付信息成功
         */
        void getPayPackageSuccess(OrderPayPackageBean.DataBeanX bean);
    }

    interface Presenter extends IPresenter<View> {

        void getOrderInfoPage(String orderId);

        /**
         * 预付款
         */
        void getPayPackage(String orderId, int couponId, String tel, String name, String address, String remark);

        void estimateFreight(EstimateFreightReq req);
    }
}
