/*
 * Defines the topic detail screen's three requests, for detail, recommended topics by page, and
 * danmaku, each answered by a matching success callback on the view. The detail callback takes a
 * nullable response and may throw JSONException while handling it.
 */
package com.rendator.android.modules.brand.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.detail.DanmakuResp
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.trade.data.waterfall.WaterFallInfo

import org.json.JSONException

interface MerchantTopicDetailContract {

    interface Presenter : IPresenter<View> {
        fun getDetail(topicId: String)
        fun getRecommendTopicList(mPageNum: Int)
        fun getDanmaku(topicId: String)
    }

    interface View : IBaseView {
        @Throws(JSONException::class)
        fun getDetailSuccess(it: MerchantTopicDetailResp?)
        fun getRecommendTopicListSuccess(data: List<WaterFallInfo<Any>>, isNextPage: Boolean)
        fun getDanmakuSuccess(result: DanmakuResp)
    }

}
