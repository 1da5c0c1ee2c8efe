/*
 * Presenter variant that receives its view through the constructor rather than attachView;
 * detachView nulls it, and the optional disposable container is exposed to subclasses and callers.
 */
package com.rendator.android.modules.base.mvp

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter2<V : IBaseView>(protected var mRootView: V?,
                                         protected val disposables: CompositeDisposable? = null) : IPresenter<V> {
    override fun attachView(mRootView: V) {

    }

    override fun detachView() {
        this.mRootView = null

    }

    fun compositeDisposable(): CompositeDisposable? = disposables

    fun addDisposable(disposable: Disposable) {
        // Does nothing when no container was supplied.
        disposables?.add(disposable)
    }
}
