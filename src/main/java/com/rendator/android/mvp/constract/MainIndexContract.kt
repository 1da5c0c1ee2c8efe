/*
 * Connects the home screen to its presenter: the index payload and topic lists reach the view
 * through separate setters, and either argument may be null.
 */
package com.rendator.android.mvp.constract

import com.rendator.android.mvp.base.IBaseView
import com.rendator.android.mvp.base.IPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.index.IndexRespDataBean

interface MainIndexContract{
    interface View : IBaseView{
        fun setIndexRespData(indexRespDataBean: IndexRespDataBean?)

        fun setTopicListData(list : ArrayList<TopicBean>?)
    }

    interface Presenter : IPresenter<View>{
        fun loadData()
    }
}
