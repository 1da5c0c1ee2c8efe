/*
 * Pairs a presenter that requests one page of the hashtag list by page number with a view that
 * receives the possibly null response.
 */
package com.rendator.android.modules.garden.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.hashtag.HashTagListResp

interface HashTagListContract {
    interface Presenter : IPresenter<View> {
        fun getHashTagList(pageNum: Int)
    }

    interface View : IBaseView {
        fun getHashTagListSuccess(it: HashTagListResp?)
    }
}
