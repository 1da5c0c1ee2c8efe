/*
 * MVP contract for the "my" screen: the presenter loads info, and the view gets results plus a
 * completion signal.
 */
package com.rendator.social.modules.my.fragment

import com.rendator.common.base.mvp.IPresenter
import com.rendator.common.base.mvp.IView
import com.rendator.social.modules.my.fragment.model.info.MyInfo

interface MyContract {

    interface View : IView{
        fun onMyInfoSuccess(myInfo: MyInfo)

        fun onMyInfoCompleted()
    }

    interface Presenter : IPresenter{
        /**
         * A true needDefault also asks for default info to be delivered to the view.
         */
        fun getMyInfo(needDefault: Boolean)
    }
}
