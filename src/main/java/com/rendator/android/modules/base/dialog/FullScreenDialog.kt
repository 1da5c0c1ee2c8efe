/*
 * Shows a caller-supplied view in a centered, untitled window stretched to match the parent both
 * ways, with a transparent background by default. Callers chain setContent, and optionally
 * setDialogStyle, before showing. The style defaults to BottomDialogTheme and is applied again in
 * onCreate.
 */
package com.rendator.android.modules.base.dialog

import android.os.Bundle
import android.support.annotation.DrawableRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.rendator.android.R

class FullScreenDialog :BaseDialogFragment(){
    var style:Int
    /**
     * Must be set through setContent before the view is created, or onCreateView throws the
     * lateinit error.
     */
    lateinit var contentView: View

    init {
        style=R.style.BottomDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, style)
    }

    override fun onStart() {
        super.onStart()
        // Sizing is done in onStart, once the dialog window exists.
        dialog.window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window.setBackgroundDrawableResource(getBackgroundResId())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val attributes = dialog!!.window!!.attributes
        attributes.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = attributes
        return contentView
    }

    @DrawableRes
    protected open fun getBackgroundResId(): Int {
        return android.R.color.transparent
    }
    fun setContent(view:View):FullScreenDialog{
        this.contentView=view
        return this
    }
    fun setDialogStyle(style:Int):FullScreenDialog{
        this.style=style
        setStyle(STYLE_NORMAL, style)
        return this
    }

}
