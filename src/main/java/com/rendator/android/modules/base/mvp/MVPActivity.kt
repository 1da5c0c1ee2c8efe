/*
 * Activity base that builds its presenter lazily from createPresenter, detaches it in onDestroy,
 * and maps the IBaseView loading and error callbacks onto BaseActivity's progress dialog and a
 * short toast.
 */
package com.rendator.android.modules.base.mvp

import android.widget.Toast
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter

abstract class MVPActivity<P : IPresenter<*>> : BaseActivity(), IBaseView {

    protected val presenter: P by lazy {
        createPresenter()
    }

    abstract fun createPresenter(): P

    override fun onDestroy() {
        super.onDestroy()
        // Reading presenter here creates it if it was never used.
        presenter.detachView()
    }

    override fun initData() {
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun dismissLoading() {
        dismissProgressDialog()
    }

    override fun netError(errorString: String?) {
        if (errorString != null) {
            Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show()
        }
    }
}
