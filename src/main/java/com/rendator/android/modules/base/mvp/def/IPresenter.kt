/*
 * Contract for binding a presenter to an IBaseView and releasing it.
 */
package com.rendator.android.modules.base.mvp.def

interface IPresenter<V : IBaseView> {

    fun attachView(mRootView: V)

    fun detachView()

}
