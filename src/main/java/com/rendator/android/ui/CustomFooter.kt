/*
 * Builds a footer row in code from a spinner and a text label. setStatus switches both between the
 * loading and the idle look, and the footer starts idle.
 */
package com.rendator.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * List footer: a spinner with "加载中…" while more items load, otherwise a hint to tap for more.
 */
class CustomFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val text = TextView(context)

    init {
        gravity = Gravity.CENTER
        // 12 dp of top and bottom padding in pixels; half of it separates the 20 dp spinner from
        // the text.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        val size = (20 * resources.displayMetrics.density).toInt()
        addView(progress, LayoutParams(size, size).apply { rightMargin = padding / 2 })
        addView(text)
        setStatus(false)
    }

    fun setStatus(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        text.text = if (loading) "加载中…" else "点击加载更多"
    }
}
