/*
 * Presenter for the received-order detail screen. saveLog, applyExpress and loadData go through
 * ShareRequestManager with JSON callbacks that GsonManager parses into response models.
 * loadMoreData uses ApiClient and the waterfall feed instead. Every outcome goes to mRootView
 * through a safe call, so a result that arrives after the view is gone is dropped. Only the
 * ApiClient request is registered with addDisposable.
 */
package com.rendator.android.modules.order.presenter

import com.google.gson.JsonArray
import com.rendator.android.modules.base.mvp.BasePresenter
import com.rendator.android.modules.order.contract.OrderReceivedDetailContract
import com.rendator.android.netdata.basedata.BaseResponse
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.support.data.model.info.PageInfo
import com.rendator.trade.data.TopicApi
import com.rendator.trade.data.waterfall.WaterFallFactory
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * requestTag is passed to ShareRequestManager by saveLog and applyExpress, but not by loadData.
 * The CompositeDisposable goes to BasePresenter, which backs addDisposable.
 */
class OrderReceivedDetailPresenter(val requestTag: String, disposable: CompositeDisposable) :
        BasePresenter<OrderReceivedDetailContract.View>(disposable), OrderReceivedDetailContract.Presenter {
    /**
     * Nothing in this class changes mPageNum, so each loadMoreData call requests whatever page it
     * holds at that moment, starting from page 1.
     */
    var mPageNum = 1

    override fun saveLog(orderId: String, orderStatus: Int, txtMemo: String, userId: String) {
        // The "$orderId" template yields the same text as orderId. The status, memo and user id
        // are passed through as given.
        ShareRequestManager.saveLog(requestTag, "$orderId", orderStatus, txtMemo, userId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // A null model means the reply could not be parsed. A parsed reply with success
                // false is reported through netError.
                val baseResponse = GsonManager.getModel(response, BaseResponse::class.java)
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        mRootView?.onSaveLog()
                    } else {
                        mRootView?.netError("请求失败")
                    }
                } else {
                    mRootView?.netError("数据解析异常")
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                // Transport failures pass the callback's message straight to netError; it may be
                // null here.
                mRootView?.netError(error_msg)
            }
        })
    }

    override fun applyExpress(orderId: String) {
        ShareRequestManager.applyExpress(requestTag, "$orderId", object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Same rule as saveLog. Only success triggers applyExpressSuccess; an unsuccessful
                // reply reports a failure, and an unparseable one a parse error.
                val baseResponse = GsonManager.getModel(response, BaseResponse::class.java)
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        mRootView?.applyExpressSuccess()
                    } else {
                        mRootView?.netError("请求失败")
                    }
                } else {
                    mRootView?.netError("数据解析异常")
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }
        })
    }

    override fun loadData(orderId: String) {
        // Unlike the other two JSON requests, this one is sent without requestTag.
        ShareRequestManager.getOrderInfoPage("$orderId", object : JsonResponseCallback() {

            override fun onFailure(statusCode: Int, error_msg: String) {
                mRootView?.netError(error_msg)
            }

            // There are three outcomes. A parsed success hands data to showDetailData. A parsed
            // failure shows the server's own message from err.em, not a fixed text. A null model
            // gives the fixed parse-error message.
            override fun onSuccess(statusCode: Int, response: JSONObject) {

                val pageInfoBean = GsonManager.getModel(response, OrderInfoPageBean::class.java)
                if (pageInfoBean != null) {
                    if (pageInfoBean.isSuccess) {
                        mRootView?.showDetailData(pageInfoBean.data)
                    } else {
                        mRootView?.netError(pageInfoBean.err.em)
                    }
                } else {
                    mRootView?.netError("数据解析异常")
                }
            }
        })
    }

    override fun loadMoreData(orderId: String) {
        // The request is built only from mPageNum and the fixed "topicView" feed type, so every
        // orderId gets the same page.
        ApiClient.call(ApiClient.getService(TopicApi::class.java).getWaterFall(mPageNum, "topicView"),
                ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
                    override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                        // The same WaterFallFactory conversion as the order-success feed, but only
                        // the list is passed on. The isNextPage flag is not forwarded to the view.
                        val list = WaterFallFactory().convert(data.data.data)
                        mRootView?.showTopicList(list)
                    }

                    // Failures surface through netError, like the JSON-based requests.
                    override fun onFailure(error: ResponseError) {
                        mRootView?.netError(error.message)
                    }
                })).run { addDisposable(this) }
    }
}
