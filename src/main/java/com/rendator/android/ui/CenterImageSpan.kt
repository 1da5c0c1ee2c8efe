/*
 * Draws the drawable with its vertical centre on the centre of the text's ascent-to-descent box.
 */
package com.rendator.android.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * 与文字垂直居中绘制的ImageSpan
 */
class CenterImageSpan(context: Context?, resourceId: Int) : ImageSpan(context, resourceId) {
    override fun draw(canvas: Canvas?, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint?) {
        val drawable = drawable
        canvas?.save()
        val fontMetricsInt = paint?.fontMetricsInt
        // Example: baseline 50, ascent -20, descent 5, drawable 30 high. The text centre is
        // (5+50+50-20)/2 = 42, so the drawable's top is 42-15 = 27.
        val transY=(((fontMetricsInt?.descent ?: 0) + y + y + (fontMetricsInt?.ascent ?: 0)) / 2 -
                drawable.bounds.bottom / 2)

        canvas?.translate(x, transY.toFloat())
        drawable.draw(canvas!!)
        canvas.restore()
    }
}
