// Stands in for UltimateBar 3.x (com.github.zackratos.ultimatebar): status bar colouring and immersion.
package com.github.zackratos.ultimatebar

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

class UltimateBar private constructor(private val builder: Builder) {

    companion object {
        private const val BAR_TAG = "ultimate_bar_status"

        fun with(activity: Activity) = Builder(activity)

        fun getStatusBarHeight(): Int = systemDimen("status_bar_height", 24f)

        fun getActionBarHeight(): Int = systemDimen("action_bar_default_height", 56f)

        private fun systemDimen(name: String, fallbackDp: Float): Int {
            val res = Resources.getSystem()
            val id = res.getIdentifier(name, "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else (fallbackDp * res.displayMetrics.density).toInt()
        }
    }

    class Builder internal constructor(internal val activity: Activity) {
        internal var drawable: Drawable? = null
        internal var drawable2: Drawable? = null
        internal var dark = false

        fun statusDrawable(drawable: Drawable?) = apply { this.drawable = drawable }

        /** Used instead of statusDrawable where the system can't draw dark status bar icons. */
        fun statusDrawable2(drawable: Drawable?) = apply { drawable2 = drawable }

        fun statusDark(dark: Boolean) = apply { this.dark = dark }

        fun create() = UltimateBar(this)
    }

    /** The status bar shows the drawable and the content starts below it. */
    fun drawableBar() = paint(false)

    /** The content reaches under the status bar, which shows the drawable (if any) over it. */
    fun immersionBar() = paint(true)

    private fun paint(immersion: Boolean) {
        val window = builder.activity.window
        val darkIcons = builder.dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (darkIcons) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags

        val height = UltimateBarUtils.getStatusBarHeight(builder.activity)
        val decor = window.decorView as ViewGroup
        val bar = decor.findViewWithTag<View>(BAR_TAG) ?: View(builder.activity).also {
            it.tag = BAR_TAG
            decor.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP))
        }
        bar.background = if (builder.dark && !darkIcons && builder.drawable2 != null) builder.drawable2 else builder.drawable
        decor.findViewById<View>(android.R.id.content)?.run {
            setPadding(paddingLeft, if (immersion) 0 else height, paddingRight, paddingBottom)
        }
    }
}
