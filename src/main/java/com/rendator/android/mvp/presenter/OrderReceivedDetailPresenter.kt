/*
 * Implements the order-detail presenter. Each contract method makes one ShareRequestManager call
 * keyed by the order id, which is turned into a string for every call except the recommended-topic
 * request. saveLog and applyExpress parse a BaseResponse and report fixed messages when it fails.
 * loadData parses an OrderInfoPageBean and forwards the server's error text, and loadMoreData
 * shows recommended topics. The tag given at construction goes with every request except
 * getOrderInfoPage.
 */
package com.rendator.android.mvp.presenter

import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.mvp.base.BasePresenter
import com.rendator.android.mvp.constract.OrderReceivedDetailContract
import com.rendator.android.netdata.basedata.BaseResponse
import com.rendator.android.netdata.index.TopicListResp
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.network.ShareRequestManager
import org.json.JSONObject

/**
 * requestTag comes from the constructor here, whereas the other presenters pass mRequestTag from
 * the base class.
 */
class OrderReceivedDetailPresenter(val requestTag: String) : BasePresenter<OrderReceivedDetailContract.View>(), OrderReceivedDetailContract.Presenter {
    override fun saveLog(orderId: Int, orderStatus: Int, txtMemo: String, userId: Int) {
        // "" + orderId yields the decimal string, e.g. 42 becomes "42".
        ShareRequestManager.saveLog(requestTag, "" + orderId, orderStatus, txtMemo, userId, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val res = GsonManager.getModel<BaseResponse>(response, BaseResponse::class.java)
                // A parsed but unsuccessful reply is reported through netError.
                if (res != null) {
                    if (res.success) {
                        mRootView?.onSaveLog()
                    } else {
                        mRootView?.netError("请求失败")
                    }
                } else {
                    // An unparseable body gets a different fixed message from a reply whose
                    // success flag is false.
                    mRootView?.netError("数据解析异常")
                }


            }

        })

    }

    /**
     * Page sent by loadMoreData. It stays at 1 unless set from outside this class.
     */
    var mPageNum = 1
    override fun applyExpress(orderId: Int) {
        ShareRequestManager.applyExpress(requestTag, "" + orderId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val res = GsonManager.getModel<BaseResponse>(response, BaseResponse::class.java)
                // A parsed but unsuccessful reply is reported through netError.
                if (res != null) {
                    if (res.success) {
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

    override fun loadMoreData(orderId: Int) {
        // Unlike the other requests, the order id goes as an Int, together with the current page.
        ShareRequestManager.recommendTopicList(requestTag, mPageNum, orderId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Only status 200 is handled; the reply's success flag is not checked before
                // showing the list, and a reply without data shows nothing.
                if (statusCode == 200) {
                    val resp = GsonManager.getModel<TopicListResp>(response, TopicListResp::class.java)
                    resp?.data?.let {
                        mRootView?.showTopicList(it.list)
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }

        })
    }

    override fun loadData(orderId: Int) {
        // No request tag is passed to this call, unlike the other three requests.
        ShareRequestManager.getOrderInfoPage("" + orderId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                val res = GsonManager.getModel<OrderInfoPageBean>(response, OrderInfoPageBean::class.java)
                if (res != null) {
                    if (res.isSuccess) {
                        // res.data goes to the view unchanged.
                        mRootView?.showDetailData(res.data)
                    } else {
                        // A false success flag shows the server's own error text, where saveLog
                        // and applyExpress use fixed text.
                        mRootView?.netError(res.err.em)
                    }
                } else {
                    // This is the same parse-error text that saveLog and applyExpress report.
                    mRootView?.netError("数据解析异常")
                }
            }
            override fun onFailure(statusCode: Int, error_msg: String) {
                mRootView?.netError(error_msg)
            }
        })
    }

}
