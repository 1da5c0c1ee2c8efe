/*
 * Declares a view with getCard alongside the base callbacks, and a presenter that adds nothing
 * beyond attach and detach.
 */
package com.rendator.android.mvp.constract

import com.rendator.android.mvp.base.IBaseView
import com.rendator.android.mvp.base.IPresenter

interface CreationThankVideoContract{
    interface View : IBaseView{
        fun getCard()
    }

    interface Presenter : IPresenter<CreationThankVideoContract.View>{

    }
}
