/*
 * Describes a personal page. The view has one callback for profile info and one list callback each
 * for shared topics and thanks videos. The presenter has an initial load keyed by a user id, plus
 * a separate load-more call for each of those two lists.
 */
package com.rendator.android.mvp.constract

import com.rendator.android.mvp.base.IBaseView
import com.rendator.android.mvp.base.IPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.VideoItemBean
import com.rendator.android.netdata.personal.PersonalInfoResp

interface PersonalIndexContract{
    interface View : IBaseView{
        fun showPersonalIndexResp(personalInfoResp: PersonalInfoResp)

        fun showShareTopicList(shareTopicList: List<TopicBean>)
        fun showThanksVideosList(videoList : List<VideoItemBean>)
    }

    interface Presenter : IPresenter<View>{
        fun loadData(user_id : Int)
        fun loadMoreShareData()
        fun loadMoreThanksData()
    }
}
