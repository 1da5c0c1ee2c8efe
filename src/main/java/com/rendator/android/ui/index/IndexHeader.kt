/*
 * Acts as a pull-to-refresh header for SmartRefreshLayout that draws nothing of its own. It
 * forwards the layout's pull, release, state-change, animator and detach events to an optional
 * Callback, so the owning screen can drive its own visuals. Initialisation and finish are only
 * logged, not forwarded. Horizontal drag and primary colours are ignored.
 */
package com.rendator.android.ui.index

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.rendator.common.basic.util.Logger

/**
 * 刷新头部
 */
class IndexHeader(
        context: Context?, attrs: AttributeSet?
) : View(context, attrs), RefreshHeader {

    /**
     * Receiver of forwarded events; while it is null, every forwarding override does nothing
     * beyond its logging.
     */
    var callback: Callback? = null

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate asks the layout to move this header along with the pull rather than stretch it
        // or keep it fixed.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout?, height: Int, extendHeight: Int) {
        Logger.d("header", "onReleased")
        callback?.onReleased(refreshLayout, height, extendHeight)
    }

    override fun onReleasing(percent: Float, offset: Int, height: Int, extendHeight: Int) {
        callback?.onReleasing(percent, offset, height, extendHeight)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        Logger.d("header", "onStartAnimator")
        callback?.onStartAnimator(refreshLayout, height, extendHeight)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?) {
        callback?.onStateChanged(refreshLayout, oldState, newState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        callback?.onDetachedFromWindow()
    }

    override fun onPulling(percent: Float, offset: Int, height: Int, extendHeight: Int) {
        callback?.onPulling(percent, offset, height, extendHeight)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        Logger.d("header", "onFinish")
        // Returns a fixed 200 whatever success is; the layout reads this as the milliseconds to
        // keep the header showing before it closes.
        return 200
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
        Logger.d("header", "onInitialized")
    }


    /**
     * Mirrors the subset of RefreshHeader callbacks this header relays, passing on the same
     * arguments the layout supplied.
     */
    interface Callback {
        fun onDetachedFromWindow()
        fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?)
        fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int)
        fun onReleased(refreshLayout: RefreshLayout?, height: Int, extendHeight: Int)
        fun onReleasing(percent: Float, offset: Int, height: Int, extendHeight: Int)
        fun onPulling(percent: Float, offset: Int, height: Int, extendHeight: Int)
    }
}
