/*
 * Hands the width measure spec to the superclass for both dimensions, so the height is measured
 * under the width's constraint.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.util.AttributeSet
import com.rendator.android.ui.CircleImageView

/**
 * CircleImageView as tall as it is wide.
 */
class SquareCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CircleImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is never used, so a layout height does not affect measuring.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
