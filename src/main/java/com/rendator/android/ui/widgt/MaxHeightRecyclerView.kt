/*
 * RecyclerView whose height is capped by a styleable dimension.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.rendator.android.R

class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var maxHeight = 0
    init {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // Reads the first styleable attribute; if it is absent, maxHeight stays 0.
        maxHeight = array?.getDimension(0, 0f)?.toInt()?:0
        array?.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Replaces the parent's height spec with AT_MOST maxHeight, so an unset attribute yields
        // zero height.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
    }
}
