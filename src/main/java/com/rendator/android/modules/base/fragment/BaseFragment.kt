/*
 * Base for the app's fragments: it runs lazyLoad once the view exists and the fragment is visible,
 * ties Rx subscriptions and network requests to the instance so onDestroy ends them, and keeps at
 * most one progress dialog in the child fragment manager. The dialog reference is cleared by
 * dismissProgressDialog or by the dialog's own cancel callback, so the next showProgressDialog
 * builds a new one. Subclasses may name a jump key to get a CommonDialog after the view is
 * created.
 */
package com.rendator.android.modules.base.fragment

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendator.android.modules.base.dialog.CommonDialog
import com.rendator.android.modules.base.dialog.IProgressDialog
import com.rendator.android.modules.base.dialog.ProgressDialog
import com.rendator.android.network.NetWorkInitiator
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.JumpInfoReq
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment(), IProgressDialog {

    private var hasLoadData = false

    protected var isViewPrepare: Boolean = false
        private set
    private var progressDialog: ProgressDialog? = null

    /**
     * Calls lazyLoad directly, so a retry runs even after hasLoadData is set.
     */
    open val mRetryClickListener: View.OnClickListener = View.OnClickListener { lazyLoad() }

    /**
     * The tag is the class name plus the instance identity, so each instance has its own.
     */
    val mRequestTag by lazy { this::class.java.toString() + "@" + System.identityHashCode(this) }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * The view made by onCreateView; throws when there is none yet (support 28 Fragment lacks this).
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), null)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint may come before or after onViewCreated; whichever of the two arrives second
        // starts the load.
        if (isVisibleToUser) {
            loadDataIfReady()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        initView()
        loadDataIfReady()
        initJumpInfo()
    }


    protected open fun getJumpKey(): String? {
        return null
    }

    protected open fun initJumpInfo() {
        // Runs only when a subclass returns a key and the network list holds it; only responses
        // with bShow set open the dialog, failures open nothing, and the subscription ends in
        // onDestroy.
        getJumpKey()?.let { key ->
            if (NetWorkInitiator.jumpList?.contains(key) == true) {
                addDisposable(SCommonModel.jumpInfo(JumpInfoReq(key)).filter { it.bShow }.subscribe({ res ->
                    CommonDialog.newInstance(res).show(childFragmentManager, "common")
                }, {

                }))
            }
        }
    }

    abstract fun initView()


    protected open fun loadDataIfReady() {
        // hasLoadData is never reset, so this path loads once per instance.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }

    abstract fun lazyLoad()

    override fun onDestroy() {
        // Cancels only this instance's requests; other instances of the same class keep theirs.
        ShareRequestManager.cancelRequest(mRequestTag)
        super.onDestroy()
        // clear disposes each subscription held here, including the jump request and any a
        // subclass added.
        disposables.clear()
    }


    fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    fun removeDisposable(d: Disposable) {
        disposables.remove(d)
    }

    protected val disposables by lazy { CompositeDisposable() }

    override fun showProgressDialog(listener: ProgressDialog.CancelListener?) {
        try {
            // A second call while a dialog is up only swaps its listener; show commits a
            // transaction, which throws IllegalStateException after the state is saved.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.newInstance().apply {
                    root = this@BaseFragment
                    this.listener = listener
                }
                progressDialog?.show(childFragmentManager, "progress")
            } else {
                progressDialog?.listener = listener
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    override fun dismissProgressDialog() {
        try {
            // Dropping the listener means the old dialog's cancel can no longer reach the caller's
            // work.
            progressDialog?.listener = null
            progressDialog?.dismissAllowingStateLoss()
            progressDialog = null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    override fun onProgressDialogCancel() {
        progressDialog = null
    }

}
