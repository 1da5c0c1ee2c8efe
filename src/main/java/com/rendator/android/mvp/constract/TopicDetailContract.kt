/*
 * Pairs a topic-detail view, which takes the detail reply and a TopicBean list, with a presenter
 * that loads by topic id. loadMoreData takes no argument, so any id it needs must be held from
 * loadData.
 */
package com.rendator.android.mvp.constract

import com.rendator.android.mvp.base.IBaseView
import com.rendator.android.mvp.base.IPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.detail.TopicDetailResp

interface TopicDetailContract{
    interface View : IBaseView{
        fun showDetailData(topicDetailResp: TopicDetailResp)
        fun showTopicList(topicList : ArrayList<TopicBean>)
    }

    interface Presenter : IPresenter<View>{
        fun loadData(topic_id : Int)
        fun loadMoreData()
    }
}
