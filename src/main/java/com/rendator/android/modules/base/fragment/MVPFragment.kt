/*
 * Adds a presenter to BaseFragment: it is built on first use of mPresenter and detached in
 * onDestroy, and loading calls go to a progress dialog with no cancel listener.
 */
package com.rendator.android.modules.base.fragment

import android.widget.Toast
import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter

abstract class MVPFragment<P : IPresenter<*>> : BaseFragment(), IBaseView {

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    abstract fun createPresenter(): P

    protected val mPresenter: P by lazy { createPresenter() }

    override fun showLoading() {
        showProgressDialog(null)
    }

    override fun dismissLoading() {
        dismissProgressDialog()
    }

    override fun netError(errorString: String?) {
        errorString?.let {
            // A null message shows no toast; requireActivity throws if the fragment is not
            // attached.
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
