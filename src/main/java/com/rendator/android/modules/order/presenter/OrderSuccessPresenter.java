/*
 * Loads data for the screen shown after a successful order: a page of feed items for the
 * orderSuccess scene, and the after-payment details of one order. Both requests hand their
 * subscriptions to addDisposable from BasePresenter. Both report failures through the view's
 * netError rather than a callback declared in the contract.
 */
package com.rendator.android.modules.order.presenter;

import com.google.gson.JsonArray;
import com.rendator.android.modules.base.mvp.BasePresenter;
import com.rendator.android.modules.order.contract.OrderSuccessContract;
import com.rendator.android.netdata.order.AfterPayedResp;
import com.rendator.android.network.ThrowableConsumer;
import com.rendator.android.network.model.SCommonModel;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.support.data.model.info.PageInfo;
import com.rendator.trade.data.TopicApi;
import com.rendator.trade.data.waterfall.WaterFallFactory;
import com.rendator.trade.data.waterfall.WaterFallInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OrderSuccessPresenter extends BasePresenter<OrderSuccessContract.View> implements OrderSuccessContract.Presenter {

    /**
     * The view given to the constructor; both request callbacks report to it.
     */
    OrderSuccessContract.View view;

    public OrderSuccessPresenter(OrderSuccessContract.View view) {
        this.view = view;
    }

    @Override
    public void getHomeIndex(String cityId, int page) {
        // The page number goes to the waterfall endpoint together with the fixed scene key
        // orderSuccess.
        addDisposable(ApiClient.call(ApiClient.getService(TopicApi.class).getWaterFall(page, "orderSuccess"),
                new ApiSubscriber(new ApiCallback<ApiResponse<PageInfo<JsonArray>>>() {
                    @Override
                    public void onSuccess(ApiResponse<PageInfo<JsonArray>> response) {
                        // The page's raw JSON array is converted into typed WaterFallInfo items.
                        // isNextPage of the same page becomes the view's hasNext flag.
                        List<WaterFallInfo> result = new WaterFallFactory().convert(response.getData().getData());
                        view.getHomeIndexSuccess(result,response.getData().isNextPage());
                    }

                    @Override
                    public void onFailure(ResponseError e) {
                        view.netError(e.getMessage());
                    }
                })));
    }

    @Override
    public void getAfterPayed(String orderId) {
        // The after-payment response reaches the view unchanged. Errors arrive as a message string
        // through ThrowableConsumer.
        addDisposable(SCommonModel.INSTANCE.getAfterPayed(orderId).subscribe(new Consumer<AfterPayedResp>() {
            @Override
            public void accept(AfterPayedResp afterPayedResp) {
                view.getAfterPayedSuccess(afterPayedResp);
            }
        }, new ThrowableConsumer() {
            @Override
            public void accept(@NotNull String msg) {
                view.netError(msg);
            }
        }));
    }
}
