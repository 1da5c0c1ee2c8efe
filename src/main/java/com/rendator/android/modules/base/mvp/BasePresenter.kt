/*
 * Keeps the view a presenter reports to and an optional RxJava disposable container. Only
 * attachView and detachView write mRootView; checkViewAttached throws when it is null, so
 * subclasses can fail fast before touching the view.
 */
package com.rendator.android.modules.base.mvp

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<T : IBaseView>(private val disposables: CompositeDisposable? = null) : IPresenter<T> {

    var mRootView: T? = null
        private set
    var mRequestTag: String? = null

    private class MvpViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IView) before" + " requesting data to the IPresenter")

    override fun attachView(mRootView: T) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        this.mRootView = null
    }

    private val isViewAttached: Boolean
        get() = mRootView != null

    @Throws(MvpViewNotAttachedException::class)
    fun checkViewAttached() {
        if (!isViewAttached) throw MvpViewNotAttachedException()
    }

    fun addDisposable(disposable: Disposable) {
        // Without a container from the constructor, the disposable is dropped rather than tracked.
        disposables?.add(disposable)
    }

}
