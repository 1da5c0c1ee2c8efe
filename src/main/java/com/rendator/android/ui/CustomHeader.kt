/*
 * Implements SmartRefreshLayout's RefreshHeader as a centred image that plays the anim_loading
 * frame animation. The layout calls onStartAnimator when a refresh begins, which starts the
 * animation, and onFinish when it ends, which stops it. The pull, release, drag and colour
 * callbacks do nothing.
 */
package com.rendator.android.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.rendator.android.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/**
 * Pull-to-refresh header showing the loading animation while refreshing.
 */
class CustomHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs), RefreshHeader {

    /**
     * Null when the drawable is not an AnimationDrawable; the image then shows nothing and the
     * start and stop calls are skipped.
     */
    private val loading = ContextCompat.getDrawable(context, R.drawable.anim_loading) as? AnimationDrawable

    init {
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        addView(ImageView(context).apply { setImageDrawable(loading) })
    }

    override fun getView(): View = this

    /**
     * Translate makes the header move down together with the content as it is pulled.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {}

    override fun onPulling(percent: Float, offset: Int, height: Int, extendHeight: Int) {}

    override fun onReleasing(percent: Float, offset: Int, height: Int, extendHeight: Int) {}

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {}

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        loading?.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        loading?.stop()
        // The returned value is the delay in milliseconds before the layout closes the header
        // after a refresh.
        return 200
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {}
}
