/*
 * Fetches one page of recommended topics for the order-success screen through
 * ShareRequestManager.recommendTopicList and hands the parsed data part to the view. The reply
 * goes through a three-way check. A null bean reports a parse failure, a bean with isSuccess false
 * reports its err message, and otherwise getData() goes to getHomeIndexSuccess.
 */
package com.rendator.android.mvp.presenter;

import com.example.lib_basic.gson.GsonManager;
import com.example.lib_basic.network.response.JsonResponseCallback;
import com.rendator.android.mvp.base.BasePresenter;
import com.rendator.android.mvp.constract.OrderSuccessContract;
import com.rendator.android.netdata.index.IndexRespBean;
import com.rendator.android.network.ShareRequestManager;

import org.json.JSONObject;

public class OrderSuccessPresenter extends BasePresenter<OrderSuccessContract.View> implements OrderSuccessContract.Presenter {
    OrderSuccessContract.View view;

    public OrderSuccessPresenter(OrderSuccessContract.View view) {
        this.view = view;
    }

    @Override
    public void getHomeIndex(String tagId, int feedid, int page) {
        ShareRequestManager.recommendTopicList(tagId, feedid, page, new JsonResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                // netError is not declared in OrderSuccessContract.View, so it comes from
                // IBaseView.
                view.netError(msg);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                IndexRespBean bean = GsonManager.getModel(result,IndexRespBean.class);
                if (bean != null){
                    if (bean.isSuccess()){
                        view.getHomeIndexSuccess(bean.getData());
                    }else {
                        view.netError(bean.getErr().getEm());
                    }
                }else {
                    view.netError("数据解析失败");
                }
            }
        });
    }
}
