/*
 * Base for bottom dialogs that wrap a subclass's content layout in a full-height shaded root.
 * onViewCreated resizes the root after layout, inflates innerContentView into it at
 * contentGravity, and lets a tap on the root outside the content dismiss the dialog.
 */
package com.rendator.android.dialog

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.example.lib_basic.util.BarUtil
import com.example.lib_basic.util.Utils
import com.rendator.android.R

import kotlinx.android.synthetic.main.dialog_customize_shadow.*

/**
 * 有阴影的dialog，点击空白关闭内容界面
 */
abstract class CustomizeShadowDialog : BottomDialog() {



    private var canceledOnTouchOutside: Boolean = true

    /**
     * 获取dialog的内容布局
     */
    @LayoutRes
    abstract fun innerContentView(): Int

    /**
     * 设置dialog的内容布局的位置
     */
    protected open fun contentGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * 设置是否点击外部关闭dialog
     */
    protected fun isCanceledOnTouchOutside(): Boolean {
        return canceledOnTouchOutside
    }


    // Final so every subclass uses the root layout that holds fl_root, which onViewCreated relies
    // on.
    final override fun layoutRes(): Int {
        return R.layout.dialog_customize_shadow
    }



    override fun onViewCreated(view: View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The platform outside-touch cancel is turned off because outside taps are handled by the
        // root's click listener instead.
        dialog.setCanceledOnTouchOutside(false)
        // Posted so it runs after layout; the height becomes the window height minus the status
        // bar and action bar heights.
        fl_root.post {
            val layoutParams = fl_root.layoutParams
            layoutParams.height =  Utils.getWindowHeight(activity) - BarUtil.getStatusBarHeight() - BarUtil.getActionBarHeight()
            fl_root.layoutParams = layoutParams
        }
        fl_root.setOnClickListener {
            if(isCanceledOnTouchOutside()){
                dismiss()
            }
        }
        // Inflated against fl_root without attaching, so its layout params are FrameLayout params
        // that can take a gravity.
        val childView = LayoutInflater.from(activity).inflate(innerContentView(), fl_root, false)
        val params = childView.layoutParams as FrameLayout.LayoutParams
        params.gravity = contentGravity()
        childView.layoutParams = params
        //拦截内容区域的点击，避免触发外层关闭
        childView.setOnClickListener { }
        fl_root.addView(childView)
    }


    override fun themeRes(): Int {
        return R.style.NoShadowDialogTheme
    }

    override fun backgroundColorRes(): Int {
        return R.color.colorPopBg
    }
}
