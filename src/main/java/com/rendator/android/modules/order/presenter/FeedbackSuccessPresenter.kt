/*
 * Loads one page of the waterfall feed for the order-success screen and hands the converted items
 * and a next-page flag to the view it received in its constructor.
 */
package com.rendator.android.modules.order.presenter

import com.google.gson.JsonArray
import com.rendator.android.modules.base.mvp.BasePresenter
import com.rendator.android.modules.order.contract.FeedbackSuccessContract
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.support.data.model.info.PageInfo
import com.rendator.trade.data.TopicApi
import com.rendator.trade.data.waterfall.WaterFallFactory

class FeedbackSuccessPresenter(internal var mView: FeedbackSuccessContract.View) :
        BasePresenter<FeedbackSuccessContract.View>(), FeedbackSuccessContract.Presenter {
    override fun getHomeIndex(tag: String, pageNum: Int) {
        // The feed type is always "orderSuccess" and the tag argument is not read. pageNum goes to
        // the server as given, so the caller tracks which page comes next.
        ApiClient.call(ApiClient.getService(TopicApi::class.java).getWaterFall(pageNum, "orderSuccess"),
                ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
                    override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                        // data.data is the PageInfo and data.data.data is its raw JsonArray, which
                        // WaterFallFactory turns into list items. isNextPage tells the view
                        // whether another page exists.
                        mView.getHomeIndexSuccess(WaterFallFactory().convert(data.data.data),
                                data.data.isNextPage)
                    }

                    override fun onFailure(error: ResponseError) {
                        mView.netError(error.message)
                    }
                })).run { addDisposable(this) }
    }
}
