/*
 * Overrides measuring to hand the width spec to ImageView for both dimensions, so the height
 * follows the width constraint.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * ImageView as tall as it is wide.
 */
class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is dropped here, so any layout height is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
