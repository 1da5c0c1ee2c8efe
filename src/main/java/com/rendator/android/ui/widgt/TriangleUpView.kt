/*
 * Draws an upward-pointing triangle that fills the view, with its apex at the top center and its
 * base along the bottom edge, in the theme color with anti-aliasing.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

import com.rendator.android.R

class TriangleUpView : View {

    val path = Path()
    val paint = Paint()

    constructor(context: Context):this(context,null)

    constructor(context: Context,attr:AttributeSet?,defStyle:Int):super(context,attr,defStyle){
        init()
    }

    constructor(context: Context,attr:AttributeSet?):this(context,attr,0)

    private fun init(){
        paint.color = ContextCompat.getColor(context,R.color.colorTheme)
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The path is rebuilt on each draw from the current size, so a 20 by 10 view gets corners
        // at (0,10), (10,0) and (20,10).
        path.reset()
        path.moveTo(0f,height.toFloat())
        path.lineTo(width.toFloat() / 2,0f)
        path.lineTo(width.toFloat(),height.toFloat())
        path.close()
        canvas?.drawPath(path,paint)
    }

}
