/*
 * Pairs a presenter that requests hashtag data by header flag, id and page number with a view that
 * receives the possibly null response and that same header flag.
 */
package com.rendator.android.modules.garden.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.hashtag.HashTagsResp

interface HashTagContract {
    interface Presenter : IPresenter<View> {
        fun getHashTags(needHeader: Int, id: Int, pageNum: Int)
    }

    interface View : IBaseView {
        fun getHashTagsSuccess(it: HashTagsResp?, needHeader: Int)
    }
}
