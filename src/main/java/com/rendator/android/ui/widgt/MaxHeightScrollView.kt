/*
 * NestedScrollView whose height is capped at maxHeight, which is read from a styleable attribute
 * and can be changed at runtime.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.View
import com.rendator.android.R

class MaxHeightScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    var maxHeight: Float = 0F
    set(value) {
        field = value
        // Requesting layout makes a new cap take effect immediately.
        requestLayout()
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight = array.getDimension(0, 0f)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's height spec; toInt truncates, so 120.7px caps at 120.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight.toInt(), View.MeasureSpec.AT_MOST))
    }
}
