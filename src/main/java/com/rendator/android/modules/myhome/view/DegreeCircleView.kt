package com.rendator.android.modules.myhome.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring for the trade rating: a grey track with an arc from the top, clockwise, over the given
 * percentage. The number itself is shown by the text beside it.
 */
class DegreeCircleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = 8 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@DegreeCircleView.strokeWidth
        color = Color.parseColor("#EEEEEE")
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@DegreeCircleView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#1FAE6E")
    }
    private val rect = RectF()
    private var percent = 0

    /**
     * Values outside 0..100 are clamped.
     */
    fun setPercentData(percent: Int) {
        this.percent = Math.max(0, Math.min(100, percent))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        rect.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(rect, 0f, 360f, false, trackPaint)
        if (percent > 0) canvas.drawArc(rect, -90f, percent * 3.6f, false, arcPaint)
    }
}
