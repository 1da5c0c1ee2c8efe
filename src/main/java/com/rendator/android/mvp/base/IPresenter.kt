/*
 * Binds a presenter to one view type, with attach and detach marking its use.
 */
package com.rendator.android.mvp.base

interface IPresenter<V : IBaseView>{
    fun attachView(mRootView: V)

    fun detachView()
}
