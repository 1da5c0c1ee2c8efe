/*
 * Declares the loading and network-error callbacks that every view contract below extends.
 */
package com.rendator.android.mvp.base

interface IBaseView{
    fun showLoading()

    fun dismissLoading()

    fun netError(errorString: String?)
}
