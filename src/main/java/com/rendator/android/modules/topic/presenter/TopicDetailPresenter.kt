/*
 * Drives a topic detail screen: loadData fetches the topic's details and hands them to the view,
 * and only on success requests a waterfall page through loadMoreData, whose converted items go to
 * showTopicList. getDanmaku is a separate request whose result goes to getDanmakuSuccess. Every
 * failure path ends in the view's netError with a message, and each subscription is added to the
 * presenter's CompositeDisposable.
 */
package com.rendator.android.modules.topic.presenter

import com.google.gson.JsonArray
import com.rendator.android.modules.base.mvp.BasePresenter
import com.rendator.android.modules.topic.contract.TopicDetailContract
import com.rendator.android.network.CustomThrowableConsumer
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.req.DanmakuReq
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

class TopicDetailPresenter  constructor(val disposables: CompositeDisposable)
    : BasePresenter<TopicDetailContract.View>(disposables),TopicDetailContract.Presenter{

    var mTopicId = ""

    /**
     * Owner id of the current topic, taken from the detail response; set to an empty string when
     * the response or its info lacks one.
     */
    var mTopicUserId: String = ""

    var mPageNum: Int = 1

    override fun loadData(topic_id: String?) {
        mTopicId = topic_id ?: ""
        // Resets paging so a reload starts the waterfall list from the first page.
        mPageNum = 1
        disposables.add(TopicModel.topicDetail(mTopicId)
                .subscribe(Consumer {
                    mTopicUserId = it?.info?.topic_user_id ?: ""
                    mRootView?.showDetailData(it)
                    // Called inside the success branch, so the list is requested only after the
                    // details arrive; a detail failure leaves the list unloaded.
                    loadMoreData()
                },object :CustomThrowableConsumer(){
                    override fun accept(msg: String, code: Int?) {
                        mRootView?.netError(msg)
                    }
                }))
    }

    override fun loadMoreData() {
        addDisposable(ApiClient.call(ApiClient.getService(TopicApi::class.java)
                .getWaterFall(mPageNum, "topicView"), ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
            override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                // The page's inner data array is turned into list items by WaterFallFactory before
                // display.
                val convert = WaterFallFactory().convert(data.data.data)
                mRootView?.showTopicList(convert)
            }

            override fun onFailure(error: ResponseError) {
                mRootView?.netError(error.message)
            }
        })))
    }

    override fun getDanmaku(topicId:String?){
        // A null topic id is sent as an empty string rather than skipping the request.
        val req = DanmakuReq(topicId ?: "")
        addDisposable(SCommonModel.getDanmaku(req)
                .subscribe(Consumer {
                    mRootView?.getDanmakuSuccess(it)
                },object : ThrowableConsumer(){
                    override fun accept(msg: String) {
                        mRootView?.netError(msg)
                    }
                }))
    }
}
