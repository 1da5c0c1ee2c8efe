/*
 * Defines the MVP contract for the topic detail screen. The presenter loads the topic detail,
 * further topic pages and danmaku. The view receives each result through a matching callback. Both
 * topic id parameters default to an empty string.
 */
package com.rendator.android.modules.topic.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.detail.DanmakuResp
import com.rendator.android.netdata.detail.TopicDetailResp
import com.rendator.trade.data.waterfall.WaterFallInfo

interface TopicDetailContract {

    interface Presenter : IPresenter<View> {

        fun loadData(topic_id:String? = "")

        public fun loadMoreData()

        public fun getDanmaku(topicId:String? = "")
    }

    interface View : IBaseView {
        public fun showDetailData(topicDetailResp: TopicDetailResp)

        public fun getDanmakuSuccess(result: DanmakuResp)

        public fun showTopicList(topicList: List<WaterFallInfo<Any>>?)
    }
}
