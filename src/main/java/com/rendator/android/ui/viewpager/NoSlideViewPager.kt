/*
 * ViewPager whose swiping can be switched off and whose page changes through this overload never
 * animate.
 */
package com.rendator.android.ui.viewpager

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class NoSlideViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var enableSlide = true

    fun setEnableSlide(enableSlide: Boolean) {
        this.enableSlide = enableSlide
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // When slide is disabled, super is skipped and false is returned, so drags are neither
        // consumed nor intercepted.
        return enableSlide && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return enableSlide && super.onInterceptTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // The smoothScroll argument is ignored, so this overload always jumps without animation.
        super.setCurrentItem(item, false)
    }
}
