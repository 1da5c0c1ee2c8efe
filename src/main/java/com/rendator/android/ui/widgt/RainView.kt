/*
 * ImageView tilted by -15 degrees that location moves along a matching diagonal.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class RainView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    init {
        rotation = -15f
    }

    /**
     * The getter returns only translationY; location 100 also sets translationX to about 26.8.
     */
    var location: Float
        get() = translationY
        set(value) {
            translationY = value
            // 0.2617993877991494 rad is 15 degrees, matching the rotation
            translationX = (value * Math.tan(0.2617993877991494)).toFloat()
        }
}
