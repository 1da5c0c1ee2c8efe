/*
 * Sends the order confirmation requests and routes their outcomes to the view kept from the
 * constructor. Order page and payment package calls go through ShareRequestManager with JSON
 * callbacks, whose bodies are parsed with Gson and checked with isSuccess. Freight estimation uses
 * an RxJava stream from OrderModel. Every failure path ends in view.onNetError.
 */
package com.rendator.android.modules.order.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.rendator.android.modules.base.mvp.BasePresenter;
import com.rendator.android.modules.order.ConfirmOrderActivity;
import com.rendator.android.modules.order.contract.ConfirmOrderContract;
import com.rendator.android.netdata.order.EstimateFreightResp;
import com.rendator.android.netdata.order.OrderInfoPageBean;
import com.rendator.android.netdata.order.OrderPayPackageBean;
import com.rendator.android.network.ShareRequestManager;
import com.rendator.android.network.ThrowableConsumer;
import com.rendator.android.network.model.OrderModel;
import com.rendator.android.network.req.EstimateFreightReq;
import com.rendator.common.basic.gson.GsonManager;
import com.rendator.common.basic.network.response.JsonResponseCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.View> implements ConfirmOrderContract.Presenter {

    /**
     * The view passed to the constructor; every callback below is delivered to this reference.
     */
    ConfirmOrderContract.View view;

    public ConfirmOrderPresenter(ConfirmOrderContract.View view) {
        this.view = view;
    }

    @Override
    public void getOrderInfoPage(String orderId) {
        ShareRequestManager.getOrderInfoPage(orderId, new JsonResponseCallback() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                // A null model is reported as a parsing error. A model whose isSuccess is false is
                // reported with the em text from its err part.
                OrderInfoPageBean model = GsonManager.getModel(response, OrderInfoPageBean.class);
                if (model != null){
                    if (model.isSuccess()){
                        view.getOrderInfoPageSuccess(model);
                    }else {
                        view.onNetError(model.getErr().getEm());
                    }
                }else{
                    view.onNetError("数据解析异常");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                view.onNetError(msg);
            }
        });
    }

    @Override
    public void getPayPackage(final String orderId, int couponId, String tel, String name, String address, final String remark) {
        // The request body holds the order and coupon ids and the contact details, plus fixed
        // tradeType APP and signType MD5. The remark is not part of it.
        final Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("couponId", couponId);
        map.put("tel", tel);
        map.put("name", name);
        map.put("address", address);
        map.put("tradeType", "APP");
        map.put("signType", "MD5");
        ShareRequestManager.getPayPackage(map, new JsonResponseCallback() {
            @Override
            public void onSuccess(int code, JSONObject response) {

                // The remark is saved by a separate OrderModel call and only when it is non-empty.
                // This happens whenever the payment request reaches onSuccess, even if the parsed
                // body later proves unsuccessful. Its outcome is only logged and never reaches the
                // view.
                if (!TextUtils.isEmpty(remark)){
                    OrderModel.INSTANCE.orderRemark(orderId,remark).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            Log.e("ConfirmOrderPresenter","update remark success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e("ConfirmOrderPresenter","update remark failed");
                        }
                    });
                }

                OrderPayPackageBean model = GsonManager.getModel(response, OrderPayPackageBean.class);
                if (model != null) {
                    if (model.isSuccess()) {
                        // Only the data part is passed on, which matches the parameter type of
                        // getPayPackageSuccess.
                        view.getPayPackageSuccess(model.getData());
                    } else {
                        view.onNetError(model.getErr().getEm());
                    }
                } else {
                    view.onNetError("数据解析异常");
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                view.onNetError(msg);
            }
        });
    }

    @Override
    public void estimateFreight(EstimateFreightReq req){
        // The loading state is shown before the subscription starts.
        view.showLoading();
        Disposable disposable = OrderModel.INSTANCE.estimateFreight(req).subscribe(new Consumer<EstimateFreightResp>() {

            @Override
            public void accept(EstimateFreightResp resp) {
                view.estimateFreightSuccess(resp);
            }
        }, new ThrowableConsumer() {
            @Override
            public void accept(@NotNull String msg) {
                view.onNetError(msg);
            }
        });
        // Only a ConfirmOrderActivity view collects the subscription, which ties its disposal to
        // that activity. With any other view implementation the Disposable is not kept.
        if (view instanceof ConfirmOrderActivity) {
            ((ConfirmOrderActivity) view).addDisposable(disposable);
        }
    }
}
