/*
 * Declares the presenter and view pair for this screen: the view asks the presenter for the card
 * list or to publish a PublishTksReq, and the presenter answers through the View's success methods
 * or publishFailed.
 */
package com.rendator.android.modules.compose.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.thank.GetTksCardListResp
import com.rendator.android.netdata.thank.ThxVideoResp
import com.rendator.android.network.req.PublishTksReq

interface VideoCreationContract {
    interface Presenter : IPresenter<View> {
        fun getTksCardList()
        fun publishTks(publishReq: PublishTksReq)
    }

    interface View : IBaseView {
        fun getTksCardListSuccess(imgs: ArrayList<String>)
        fun setThsCardListSuccess(bean: GetTksCardListResp)
        fun publishTksSuccess(thxVideoResp: ThxVideoResp)
        fun publishFailed()
    }
}
