/*
 * Drives the merchant topic detail screen with three network requests whose results go to the
 * view. getDetail starts a chain: on success it records the topic's user id and then requests the
 * first page of recommended topics itself, so recommendations load only after the detail arrives.
 * getDanmaku runs on its own. Every failure is reported through netError, and each subscription is
 * tracked for disposal.
 */
package com.rendator.android.modules.brand.presenter

import com.google.gson.JsonArray
import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.DanmakuReq
import com.rendator.android.network.req.MerchantTopicDetailReq
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.support.data.model.info.PageInfo
import com.rendator.trade.data.TopicApi
import com.rendator.trade.data.waterfall.WaterFallFactory

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class MerchantTopicDetailPresenter (view: MerchantTopicDetailContract.View,disposable: CompositeDisposable) :
        BasePresenter2<MerchantTopicDetailContract.View>(view,disposable), MerchantTopicDetailContract.Presenter {

    /**
     * Set by getDetail before its request is sent.
     */
    private var mTopicId: String = ""
    /**
     * Stays empty until a detail response arrives, and remains empty if info or topicUserId is
     * null.
     */
    private var mTopicUserId: String = ""

    override fun getDetail(topicId: String) {
        mTopicId = topicId

        val disposable = SCommonModel.getMerchantTopicDetail(MerchantTopicDetailReq(topicId))
                .subscribe(Consumer {
                    mTopicUserId = it?.info?.topicUserId?:""
                    mRootView?.getDetailSuccess(it)
                    // Page 1 is requested here, so the recommendation list starts over each time
                    // the detail loads.
                    getRecommendTopicList(1)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        compositeDisposable()?.add(disposable)
    }

    override fun getRecommendTopicList(mPageNum: Int) {
        addDisposable(
                ApiClient.call(ApiClient.getService(TopicApi::class.java).getWaterFall(mPageNum,"topicView"), ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
                    override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                        val factory = WaterFallFactory()
                        // WaterFallFactory turns the page's raw JSON array into typed waterfall
                        // items, and isNextPage from the same page tells the view whether more can
                        // be loaded.
                        val list = factory.convert(data.data.data)
                        mRootView?.getRecommendTopicListSuccess(list,data.data.isNextPage)
                    }

                    override fun onFailure(error: ResponseError) {
                        mRootView?.netError(error.message)
                    }
                }))
        )
    }

    override fun getDanmaku(topicId: String) {
        val req = DanmakuReq(topicId)
        val disposable = SCommonModel.getDanmaku(req)
                .subscribe(Consumer {
                    mRootView?.getDanmakuSuccess(it)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                })
        compositeDisposable()?.add(disposable)
    }

}
