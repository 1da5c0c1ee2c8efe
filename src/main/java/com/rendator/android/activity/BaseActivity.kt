/*
 * Serves as the shared parent for the app's activities: it runs a fixed startup sequence, then
 * supplies toolbar setup, a single progress dialog, runtime permission requests and cleanup of
 * background work. onCreate drops saved fragment state and lets ARouter inject routed arguments.
 * It then calls the subclass hooks initData, initTitleBar, findViews and setViewsValue in that
 * order. Network requests tagged with mRequestTag and RxJava subscriptions collected in
 * disposables are both cancelled in onDestroy. checkPermission stores the listener that
 * onRequestPermissionsResult and isAlertNotice later report to, so it must be called before a
 * result arrives.
 */
package com.rendator.android.activity

import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.base.BaseActivityEx
import com.example.lib_basic.ui.CustomToolbar
import com.example.lib_basic.ui.ICustomToolbarOnClick
import com.rendator.android.R
import com.rendator.android.RouterPathConstant
import com.rendator.android.dialog.ProgressDialog
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.permission.PermissionListener
import com.rendator.android.uitl.permission.PermissionsUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity : BaseActivityEx(), RouterPathConstant {
    var mCustomToolbar: CustomToolbar? = null
    /**
     * Set by checkPermission and read by the result callbacks; a later checkPermission call
     * replaces it, so only the latest caller is notified.
     */
    var mListener: PermissionListener? = null

    /**
     * Evaluates to the class description, e.g. "class
     * com.rendator.android.activity.BidRecordListActivity", so every instance of one activity
     * class shares the same tag for cancellation.
     */
    val mRequestTag: String by lazy {
        javaClass.toString()
    }
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the support library's saved fragment state before super.onCreate stops the
        // FragmentManager from restoring old fragments into the recreated activity.
        savedInstanceState?.apply {
            putParcelable("android:support:fragments", null)
        }
        super.onCreate(savedInstanceState)
        // Injection runs before the hooks below, so @Autowired fields are already filled when
        // initData reads them.
        ARouter.getInstance().inject(this)

        initData()
        initTitleBar()
        findViews()
        setViewsValue()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every added subscription but leaves the container usable.
        disposables.clear()
        ShareRequestManager.cancelRequest(mRequestTag)
    }

    private var progressDialog: ProgressDialog? = null

    /**
     * Reuses one dialog instance, and each call replaces its cancel listener. The isAdded check
     * keeps repeated calls from showing it twice.
     */
    fun showProgressDialog(listener: ProgressDialog.CancelListener? = null) {
        if (null == progressDialog) {
            progressDialog = ProgressDialog.newInstance()
        }
        progressDialog?.let {
            it.setListener(listener)
        }
        if (null != progressDialog && !progressDialog!!.isAdded) {
            progressDialog?.show(this.supportFragmentManager, "progress")
        }
    }

    fun dismissProgressDialog() {
        // The listener is detached before dismissing, and the reference is dropped so the next
        // show builds a fresh dialog.
        progressDialog?.setListener(null)
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home finishes the activity, but the item is still passed to super, whose return value is
        // reported.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setDisplayHomeAsUpEnabled(display: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(display)
    }

    private fun setDisplayShowTitleEnabled(display: Boolean) {
        supportActionBar?.setDisplayShowTitleEnabled(display)
    }


    //设置标题颜色
    private fun setToolBarTitleColor(color: Int) {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            // Wraps the current title so the color span covers every character, from 0 to its
            // length.
            val styleTitle = SpannableString(toolbar.title)
            styleTitle.setSpan(ForegroundColorSpan(color), 0, styleTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            toolbar.title = styleTitle
        }
    }

    fun setToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
    }

    fun setToolBar(isBack: Boolean) {
        setToolBar()
        setDisplayHomeAsUpEnabled(isBack)
        setDisplayShowTitleEnabled(true)
    }

    fun setToolBar(isBack: Boolean, textColor: Int, backgroundColor: Int) {
        setToolBar()
        setToolBarTitleColor(textColor)
        setDisplayHomeAsUpEnabled(isBack)
        setDisplayShowTitleEnabled(true)
    }

    /**
     * arrowColor is a color resource id resolved through ContextCompat.getColor. The layout must
     * contain R.id.toolbar, otherwise supportActionBar is null and the !! below throws.
     */
    fun setToolBar(isBack: Boolean, arrowColor: Int) {
        setToolBar()
        setDisplayHomeAsUpEnabled(isBack)
        setDisplayShowTitleEnabled(true)
        val drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
        drawable?.setColorFilter(ContextCompat.getColor(this, arrowColor), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(drawable)
    }

    fun setToolbar(layoutId: Int, iCustomToolbarOnClick: ICustomToolbarOnClick?) {
        // A null listener leaves the toolbar untouched, and a missing R.id.toolbar view leaves
        // mCustomToolbar null and returns. A found view is cached, so later calls reuse it.
        iCustomToolbarOnClick ?: return
        if (null == mCustomToolbar) {
            mCustomToolbar = (findViewById<View>(R.id.toolbar) as CustomToolbar?) ?: return
        }
        // Removes the toolbar's start and end content insets so the custom layout begins at its
        // edges.
        mCustomToolbar?.setContentInsetsAbsolute(0, 0)
        mCustomToolbar?.create(layoutId, iCustomToolbarOnClick)
    }


    fun setTranslucentToolbar(title: String) {
        val res = R.layout.custom_translucent_toolbar

        // Only the left item, R.id.rel_left, reacts, by finishing the activity; the two white
        // toolbars below repeat this with other layouts.
        val onClick = object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(itemId: Int) {
                when (itemId) {
                    R.id.rel_left -> finish()
                    else -> {
                    }
                }
            }
        }

        setToolbar(res, onClick)

        // Registers rel_left for clicks and writes the title into R.id.title; both do nothing if
        // setToolbar returned early.
        mCustomToolbar?.setItemOnClick(R.id.rel_left)
        mCustomToolbar?.setTitle(title, R.id.title)
    }

    fun setCommonWhiteToolbar(title: String) {
        val res = R.layout.custom_white_toolbar

        val onClick = object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(itemId: Int) {
                when (itemId) {
                    R.id.rel_left -> finish()
                    else -> {
                    }
                }
            }
        }

        setToolbar(res, onClick)

        mCustomToolbar?.setItemOnClick(R.id.rel_left)
        mCustomToolbar?.setTitle(title, R.id.title)
    }

    fun setCommonWhiteLineToolbar(title: String) {
        val res = R.layout.custom_white_line_toolbar

        val onClick = object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(itemId: Int) {
                when (itemId) {
                    R.id.rel_left -> finish()
                }
            }
        }

        setToolbar(res, onClick)

        mCustomToolbar?.setItemOnClick(R.id.rel_left);
        mCustomToolbar?.setTitle(title, R.id.title);

    }


    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Only permissions for which PermissionsUtil.checkPermissions returns true are requested. If
     * none qualify, onGranted fires at once without a system dialog.
     */
    fun checkPermission(strings: Array<String>, permissionListener: PermissionListener) {
        mListener = permissionListener
        val list = ArrayList<String>()
        for (item in strings) {
            if (PermissionsUtil.checkPermissions(item)) {
                list.add(item)
            }
        }

        val permissionsToRequest = list.toTypedArray()
        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsToRequest, PermissionListener.PERMISSION_REQUEST_CODE)
        } else {
            mListener?.onGranted()
        }
    }

    /**
     * The return inside the inline forEach exits the whole method. At most one onNeedNotice is
     * sent, for the first permission whose rationale should not be shown.
     */
    fun isAlertNotice(permissions: Array<String>) {
        permissions.forEach { permission ->
            run {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    mListener?.onNeedNotice(permission)
                    return
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PermissionListener.PERMISSION_REQUEST_CODE -> {
                var denied = false
                // A single non-granted result marks the whole request denied. An empty results
                // array leaves denied false and reports onGranted.
                grantResults.forEach { result ->
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        denied = true
                    }
                }
                if (denied) {
                    mListener?.onDenied()
                } else {
                    mListener?.onGranted()
                }
            }
        }
    }


}
