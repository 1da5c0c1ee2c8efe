/*
 * Wraps ViewPager touch handling so any Throwable from the superclass is printed and swallowed
 * rather than propagated.
 */
package com.rendator.android.ui.viewpager

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class FixedViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        try{
            return super.onTouchEvent(ev)
        }catch (t:Throwable){t.printStackTrace()}
        // Reached only after a caught failure, so the event is reported as unhandled.
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try{
            return super.onInterceptTouchEvent(ev)
        }catch (t:Throwable){t.printStackTrace()}
        return false
    }
}
