/*
 * Callbacks a presenter uses to drive loading state and network-error display.
 */
package com.rendator.android.modules.base.mvp.def

interface IBaseView {

    fun showLoading()

    fun dismissLoading()

    fun netError(errorString: String?)

}
