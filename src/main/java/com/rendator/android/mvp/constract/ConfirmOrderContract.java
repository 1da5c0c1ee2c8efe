/*
 * Pairs the confirm-order screen's view callbacks with its presenter requests. Each Presenter
 * request, for the order info page, the pay package, the WeChat pay callback or the express fee,
 * has a matching View success method. Every failure message goes to onNetError instead.
 */
package com.rendator.android.mvp.constract;

import com.rendator.android.mvp.base.IBaseView;
import com.rendator.android.mvp.base.IPresenter;
import com.rendator.android.netdata.order.OrderInfoPageBean;
import com.rendator.android.netdata.order.OrderPayPackageBean;
import com.rendator.android.netdata.order.RefreshOrderFeeBean;

public interface ConfirmOrderContract {
    public interface View extends IBaseView {
        void onNetError(String msg);

        /**
         * Receives only the data part of the pay package response, not the whole bean.
         */
        void getPayPackageSuccess(OrderPayPackageBean.DataBeanX dataBeanX);

        void postWxpayCallbackSuccess();

        void refreshExpressFeeSuccess(RefreshOrderFeeBean refreshOrderFeeBean);

        void getOrderInfoPageSuccess(OrderInfoPageBean orderInfoPageBean);
    }

    public interface Presenter extends IPresenter<View>{
        void getPayPackage(int order_id, int couponId, String tel, String name, String address);

        void postWxpayCallBack(String url, String appId, String nonceStr, String packagevalue, String paySign, Long timeStamp, String orderid, String out_trade_no);

        void refreshExpressFee(String orderid,int couponId,String express);
        /**
         * 获取订单相关信息
         */
        void getOrderInfoPage(String orderParam);
    }
}
