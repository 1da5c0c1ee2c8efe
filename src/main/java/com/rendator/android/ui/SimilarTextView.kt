/*
 * Draws a TextView over a rounded background, with a filled inner circle and a pulsing outer
 * circle behind its text. init sets up the radii, paints and a radius animator. onDraw starts that
 * animator and keeps redrawing itself every 20 ms while it runs.
 */
package com.rendator.android.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.rendator.android.R
import com.rendator.common.basic.util.Utils

class SimilarTextView : TextView {

    var bgRadius : Float = 0f
    var innerCircleRadius : Float = 0f
    var maxOuterCircleRadius : Float = 0f

    val bgPaint = Paint()
    val innerCirclePaint = Paint()
    val outerCirclePaint = Paint()

    /**
     * Its radius goes from 36 dp out to 64 dp and back. repeatCount 1 plays this twice, 2000 ms
     * per pass, so 4 s in all.
     */
    lateinit var animator : ValueAnimator


    constructor(context: Context) : this(context , null)

    constructor(context: Context , attr : AttributeSet?) : this(context , attr , 0)

    constructor(context: Context , attr : AttributeSet? , defStyle : Int) : super(context , attr , defStyle)  {
        init()
    }

    private fun init() {
        this.innerCircleRadius = Utils.dip2px(context , 36f).toFloat()
        this.maxOuterCircleRadius = Utils.dip2px(context , 64f).toFloat()
        bgPaint.color = ContextCompat.getColor(context , R.color.similarTextBg)
        innerCirclePaint.color = ContextCompat.getColor(context , R.color.colorTheme)
        innerCirclePaint.isAntiAlias = true

        bgRadius = Utils.dip2px(context , 3f).toFloat()

        outerCirclePaint.color = ContextCompat.getColor(context , R.color.colorShamRockGreen1)
        outerCirclePaint.isAntiAlias = true

        animator = ValueAnimator.ofFloat( innerCircleRadius, maxOuterCircleRadius , innerCircleRadius).apply {
            repeatCount = 1
            interpolator = AccelerateDecelerateInterpolator()
            duration = 2000
        }

    }

    /**
     * Drawing order matters: background, then the inner circle, then the outer circle at the
     * animated radius, then the text from super.onDraw on top. The outer circle is drawn over the
     * inner one and is never smaller than it.
     */
    override fun onDraw(canvas: Canvas) {

        // drawRoundRect with float coordinates needs API 21; older devices get a square-cornered
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0f, 0f, this.width.toFloat(), this.height.toFloat() , bgRadius , bgRadius , bgPaint)
        }
        else {
            canvas.drawRect(0f, 0f, this.width.toFloat(), this.height.toFloat() , bgPaint)
        }

        canvas.drawCircle(width / 2f, height / 2f, innerCircleRadius , this.innerCirclePaint)


        canvas.drawCircle(width / 2f, height / 2f , animator.animatedValue as Float  , this.outerCirclePaint )

        // Once the animator has ended, isStarted is false again, so any later redraw starts
        // another 4 s pulse.
        if (!animator.isStarted) {
            animator.start()
        }

        // Requests a redraw about every 20 ms, roughly 50 frames a second, only while the pulse is
        // running.
        if (animator.isRunning) {
            postInvalidateDelayed(20)
        }

        super.onDraw(canvas)
    }

}
