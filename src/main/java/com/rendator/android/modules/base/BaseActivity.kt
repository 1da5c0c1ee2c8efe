/*
 * Screens extend this class to share one start-up sequence and a set of helpers. onCreate picks a
 * layout id or a view built in code, injects routed fields, and then calls the hooks.
 * Subscriptions and the request tag tie background work to the instance until it is destroyed. A
 * single lazily added overlay shows the loading animation, and one stored listener receives the
 * results of the permission request.
 */
package com.rendator.android.modules.base

import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.IProgressDialog
import com.rendator.android.modules.base.dialog.ProgressDialog
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.common.utils.permission.PermissionsUtil
import com.rendator.support.thirdparty.arouter.ARouterAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Shared base for screens. onCreate sets the content view and runs the initData, initTitleBar,
 * findViews, setViewsValue hooks in that order; onDestroy drops tracked subscriptions and cancels
 * tagged requests.
 */
abstract class BaseActivity : AppCompatActivity(), IProgressDialog {
    var mCustomToolbar: CustomToolbar? = null
    /**
     * Only one listener is held at a time, so a later checkPermission call replaces it, and the
     * results of an earlier request go to the newer listener.
     */
    private var mListener: PermissionListener? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * This view is created on the first startLoading call and kept afterwards; stopLoading does
     * nothing while it is still null.
     */
    private var loadingView: ImageView? = null
    /**
     * The value is null when the drawable is not an AnimationDrawable; the overlay then holds no
     * image, and the start and stop calls are skipped through the safe calls.
     */
    private val loadingAnim by lazy { ContextCompat.getDrawable(this, R.drawable.anim_loading) as? AnimationDrawable }

    /**
     * The tag is the class string plus the instance identity, so each open instance has its own.
     */
    val mRequestTag: String by lazy { javaClass.toString() + "@" + System.identityHashCode(this) }

    /**
     * The container is created on first access, and onDestroy reads it, so it is always created by
     * then; clear disposes every added item and leaves the container usable.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * The layout of the screen; a screen whose content is built in code returns -1 and gives its
     * view through createContentView.
     */
    abstract fun getContentViewId(): Int

    /**
     * This is consulted only when getContentViewId returns 0 or less; returning null leaves the
     * screen with no content view.
     */
    open fun createContentView(): View? = null

    abstract fun initData()

    abstract fun initTitleBar()

    abstract fun findViews()

    abstract fun setViewsValue()

    /**
     * Page code of this screen for statistics and path-code routing; null when it has none.
     */
    open fun code(): String? = null

    /**
     * This runs before setContentView; a subclass overrides it to choose another soft input mode.
     */
    open fun adjustSoftInput() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    open fun registerEventBus() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drops the saved fragment state, so fragments are not restored on recreation.
        savedInstanceState?.putParcelable("android:support:fragments", null)
        super.onCreate(savedInstanceState)
        adjustSoftInput()
        val layoutId = getContentViewId()
        // For example, -1 is not a layout id, so the view comes from createContentView instead.
        if (layoutId > 0) setContentView(layoutId) else createContentView()?.let { setContentView(it) }
        // Injection runs before the hooks, so @Autowired fields are set when initData reads them.
        ARouter.getInstance().inject(this)
        // This runs after injection and before initData, so registered handlers can see injected
        // fields.
        registerEventBus()
        initData()
        initTitleBar()
        findViews()
        setViewsValue()
    }

    override fun onResume() {
        super.onResume()
        // The code is set again on each resume, so returning to an earlier screen makes its code
        // the current one.
        code()?.let { ARouterAgent.setPathCode(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        ShareRequestManager.cancelRequest(mRequestTag)
    }

    fun addDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }

    fun removeDisposable(disposable: Disposable?) {
        disposable?.let { disposables.remove(it) }
    }

    override fun showProgressDialog(listener: ProgressDialog.CancelListener?) {
        try {
            // An activity shows one dialog at a time; a second call while it is shown only swaps
            // in the new cancel listener.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.newInstance().apply {
                    root = this@BaseActivity
                    this.listener = listener
                }
                progressDialog?.show(supportFragmentManager, "progress")
            } else {
                progressDialog?.listener = listener
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun dismissProgressDialog() {
        try {
            progressDialog?.listener = null
            // dismissAllowingStateLoss still dismisses after the state has been saved, and the
            // reference is then dropped so that the next show builds a new dialog.
            progressDialog?.dismissAllowingStateLoss()
            progressDialog = null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onProgressDialogCancel() {
        // Dropping the reference here means the next showProgressDialog creates a fresh dialog
        // instead of reusing the cancelled one.
        progressDialog = null
    }

    /**
     * Shows the loading animation over the window; with hideContent the rest of the window is
     * hidden meanwhile. Safe to call from any thread.
     */
    fun startLoading(hideContent: Boolean = true) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The call posts itself to the UI thread with the same argument and returns, because
            // views may only be changed there.
            runOnUiThread { startLoading(hideContent) }
            return
        }
        val decor = window.decorView as ViewGroup
        // The overlay is added last to the decor view and fills the window; later calls reuse the
        // same view.
        val view = loadingView ?: ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            setImageDrawable(loadingAnim)
            decor.addView(this)
            loadingView = this
        }
        for (i in 0 until decor.childCount) {
            val v = decor.getChildAt(i)
            // For example, with a content child and the overlay, hideContent=true leaves the
            // content INVISIBLE, so it keeps its size, while false leaves it as it was.
            if (v == view) v.visibility = View.VISIBLE else if (hideContent) v.visibility = View.INVISIBLE
        }
        // The animation is started only when it is not already running, so repeated calls do not
        // restart it.
        loadingAnim?.takeIf { !it.isRunning }?.start()
    }

    fun stopLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread { stopLoading() }
            return
        }
        val view = loadingView ?: return
        val decor = window.decorView as ViewGroup
        for (i in 0 until decor.childCount) {
            val v = decor.getChildAt(i)
            // Every other child becomes VISIBLE, including children that were hidden before
            // startLoading.
            v.visibility = if (v == view) View.GONE else View.VISIBLE
        }
        loadingAnim?.stop()
    }

    fun setToolbar(layoutId: Int, iCustomToolbarOnClick: ICustomToolbarOnClick?) {
        // A null click listener means no toolbar at all. When R.id.toolbar is missing or is not a
        // CustomToolbar, mCustomToolbar stays null and the next call looks it up again.
        iCustomToolbarOnClick ?: return
        if (null == mCustomToolbar) {
            mCustomToolbar = findViewById<View>(R.id.toolbar) as? CustomToolbar ?: return
        }
        mCustomToolbar?.setContentInsetsAbsolute(0, 0)
        mCustomToolbar?.create(layoutId, iCustomToolbarOnClick)
    }

    private fun setBackTitleToolbar(layoutId: Int, title: String) {
        // Only the left item reacts, by closing the screen; other item ids are ignored.
        setToolbar(layoutId, ICustomToolbarOnClick { itemId ->
            if (itemId == R.id.rel_left) finish()
        })
        mCustomToolbar?.setItemOnClick(R.id.rel_left)
        mCustomToolbar?.setTitle(title, R.id.title)
    }

    fun setTranslucentToolbar(title: String) = setBackTitleToolbar(R.layout.custom_translucent_toolbar, title)

    fun setCommonWhiteToolbar(title: String) = setBackTitleToolbar(R.layout.custom_white_toolbar, title)

    fun setCommonWhiteLineToolbar(title: String) = setBackTitleToolbar(R.layout.custom_white_line_toolbar, title)

    fun checkPermission(permissions: Array<String>, permissionListener: PermissionListener) {
        mListener = permissionListener
        // Only the permissions for which PermissionsUtil.checkPermissions returns true are
        // requested; when none remain, onGranted runs at once without a system dialog.
        val lacking = permissions.filter { PermissionsUtil.checkPermissions(it, this) }
        if (lacking.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, lacking.toTypedArray(), PermissionListener.PERMISSION_REQUEST_CODE)
        } else {
            mListener?.onGranted()
        }
    }

    /**
     * Reports the first permission the system will no longer ask for, so the listener can send the
     * user to the settings.
     */
    fun isAlertNotice(permissions: Array<String>) {
        // shouldShowRequestPermissionRationale is also false for a permission that has never been
        // requested, so this can report such a permission too.
        permissions.firstOrNull { !ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
                ?.let { mListener?.onNeedNotice(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionListener.PERMISSION_REQUEST_CODE) {
            // An empty result comes from an interrupted request and counts as denied; with two
            // permissions and one refused, onDenied runs.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                mListener?.onDenied()
            } else {
                mListener?.onGranted()
            }
        }
    }
}
