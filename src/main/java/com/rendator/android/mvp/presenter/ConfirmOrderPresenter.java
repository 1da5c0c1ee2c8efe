/*
 * Drives the confirm-order screen by sending four requests through ShareRequestManager and turning
 * each JSON reply into one view callback. Replies for order info, pay package and express fee are
 * parsed with GsonManager into beans. A null bean reports a parse error, a bean whose isSuccess is
 * false reports its err message, and otherwise the matching success method gets the result. The
 * WeChat pay callback skips parsing and treats any reply that reaches onSuccess as success. All
 * failures are passed to the view's onNetError.
 */
package com.rendator.android.mvp.presenter;

import com.example.lib_basic.gson.GsonManager;
import com.example.lib_basic.network.response.JsonResponseCallback;
import com.rendator.android.mvp.base.BasePresenter;
import com.rendator.android.mvp.constract.ConfirmOrderContract;
import com.rendator.android.netdata.order.OrderInfoPageBean;
import com.rendator.android.netdata.order.OrderPayPackageBean;
import com.rendator.android.netdata.order.RefreshOrderFeeBean;
import com.rendator.android.network.ShareRequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.View> implements ConfirmOrderContract.Presenter {
    /**
     * Every callback reads this field, set once in the constructor, so it must be non-null
     * whenever a reply arrives.
     */
    ConfirmOrderContract.View view;

    public ConfirmOrderPresenter(ConfirmOrderContract.View view) {
        this.view = view;
    }

    @Override
    public void getOrderInfoPage(String orderParam) {
        ShareRequestManager.getOrderInfoPage(orderParam, new JsonResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                view.onNetError(msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                OrderInfoPageBean bean = GsonManager.getModel(result,OrderInfoPageBean.class);
                if (bean != null){
                    if (bean.isSuccess()){
                        view.getOrderInfoPageSuccess(bean);
                    }else {
                        view.onNetError(bean.getErr().getEm());
                    }
                }else {
                    view.onNetError("数据解析异常");
                }
            }
        });
    }

    @Override
    public void getPayPackage(int orderId,int couponId, String tel, String name ,String address) {
        // The request body always carries tradeType "APP" and signType "MD5"; only the order,
        // coupon and contact fields change between calls.
        Map<String,Object> map = new HashMap<>();
        map.put("order_id",orderId);
        map.put("couponId",couponId);
        map.put("tel",tel);
        map.put("name",name);
        map.put("address",address);
        map.put("tradeType","APP");
        map.put("signType","MD5");
        ShareRequestManager.getPayPackage(map, new JsonResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                view.onNetError(msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                OrderPayPackageBean bean = GsonManager.getModel(result,OrderPayPackageBean.class);
                if (bean != null){
                    if (bean.isSuccess()){
                        // The view gets only getData(), not the wrapper with its success flag.
                        view.getPayPackageSuccess(bean.getData());
                    }else {
                        view.onNetError(bean.getErr().getEm());
                    }
                }else {
                    view.onNetError("数据解析异常");
                }
            }
        });
    }

    @Override
    public void postWxpayCallBack(String url, String appId, String nonceStr, String packagevalue, String paySign,
                                  Long timeStamp, String orderid,String out_trade_no) {
        // Echoes the pay parameters back with a fixed errMsg of "OK", success set to true and
        // signType "MD5". The package value travels in a parameter named packagevalue because
        // "package" is a Java keyword, but it is sent under the key "package".
        Map<String,Object> map = new HashMap<>();
        map.put("appId",appId);
        map.put("nonceStr",nonceStr);
        map.put("package",packagevalue);
        map.put("paySign",paySign);
        map.put("timeStamp",timeStamp);
        map.put("errMsg","OK");
        map.put("success",true);
        map.put("order_id",orderid);
        map.put("out_trade_no",out_trade_no);
        map.put("signType","MD5");
        ShareRequestManager.postWxpayCallback(url, map, new JsonResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                view.onNetError(msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                // The reply body is ignored; reaching onSuccess alone counts as success.
                view.postWxpayCallbackSuccess();
            }
        });
    }

    @Override
    public void refreshExpressFee(String orderid, int couponId, String address) {
        ShareRequestManager.refreshExpressFee(orderid, couponId, address, new JsonResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                view.onNetError(msg);
                // Loading is dismissed on both paths of this request only; the other three
                // requests here never call dismissLoading.
                view.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                // Dismissed before parsing, so the indicator closes even when the bean is null or
                // reports an error.
                view.dismissLoading();
                RefreshOrderFeeBean bean = GsonManager.getModel(result,RefreshOrderFeeBean.class);
                if (bean != null){
                    if (bean.isSuccess()){
                        view.refreshExpressFeeSuccess(bean);
                    }else {
                        view.onNetError(bean.getErr().getEm());
                    }
                }else {
                    view.onNetError("数据解析异常");
                }
            }
        });
    }
}
