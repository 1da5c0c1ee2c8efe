/*
 * Builds a screen entirely in code: the activity creates a vertical LinearLayout as its root, puts
 * a toolbar sized to the theme's action bar height on top, adds a FrameLayout under it and places
 * the nested fragment in that frame. The fragment stacks a centered empty-state image under a
 * SmartRefreshLayout that holds a header, a RecyclerView and a footer. The activity's steps share
 * mContentView, so createContentView must run before initTitleBar and findViews, and findViews
 * must run before setViewsValue commits the fragment.
 */
package com.rendator.android.modules.topic

import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.ui.CustomFooter
import com.rendator.android.ui.CustomHeader
import com.rendator.common.basic.ui.CustomToolbar

class MultiWaterFallActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return -1
    }

    private var mContentView: LinearLayout? = null

    /**
     * Builds the root once and caches it in mContentView, so later calls return the same
     * LinearLayout with its toolbar and container still attached.
     */
    override fun createContentView(): View {
        return mContentView ?: LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.VERTICAL
        }.also { mContentView = it }
    }

    /**
     * Skipped entirely while mContentView is null. The toolbar gets its id and is added as the
     * first child before setCommonWhiteLineToolbar is called.
     */
    override fun initTitleBar() {
        mContentView?.let {
            val toolbar = CustomToolbar(this)
            val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, {
                // the theme's actionBarSize in pixels
                val array = obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
                // Falls back to -1 when the theme lacks the attribute; -1 is the value of
                // MATCH_PARENT, so the toolbar would then take the full height.
                val actionBarSize = array.getDimensionPixelSize(0, -1)
                array.recycle()
                actionBarSize
            }())
            toolbar.id = com.rendator.eshop.R.id.toolbar
            it.addView(toolbar, lp)
            setCommonWhiteLineToolbar("悦品汇")
        }
    }

    /**
     * Shared id: findViews assigns it to the fragment container, and setViewsValue's replace()
     * finds the container by it.
     */
    @IdRes
    private val fragmentContainerId = R.id.fragmentContainer

    override fun findViews() {
        val fragmentContainer = FrameLayout(this)
        fragmentContainer.id = fragmentContainerId
        mContentView?.addView(fragmentContainer,
                LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Uses replace rather than add, so a repeated call still leaves one fragment in the container.
     */
    override fun setViewsValue() {
        supportFragmentManager
                .beginTransaction()
                .replace(fragmentContainerId, MultiWaterFallFragment())
                .commit()
    }

    override fun initData() {
    }

    class MultiWaterFallFragment : BaseFragment() {


        override fun getLayoutId(): Int = -1

        override fun initView() {
        }

        override fun lazyLoad() {
        }

        /**
         * Returns a bare full-size FrameLayout; onViewCreated casts its view back to FrameLayout,
         * so the two must stay in step.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val contentView = FrameLayout(context)
            contentView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return contentView
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The image goes in first, so the refresh layout added later is drawn over it.
            val emptyView = ImageView(context)
            emptyView.setImageResource(R.drawable.empty_plane_icon)
            val emptyViewLP = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            emptyViewLP.gravity = Gravity.CENTER

            (view as FrameLayout).addView(emptyView, emptyViewLP)

            val refreshLayout = SmartRefreshLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                background = ContextCompat.getDrawable(this@MultiWaterFallFragment.context!!, R.color.colorWhiteTwo)
            }
            val header = CustomHeader(context, null)
            val recyclerView = RecyclerView(context)
            val footer = CustomFooter(context, null)

            header.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            recyclerView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            footer.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // SmartRefreshLayout takes its children in order as header, content and footer, so
            // these indices must keep this order.
            refreshLayout.addView(header, 0)
            refreshLayout.addView(recyclerView, 1)
            refreshLayout.addView(footer, 2)
            view.addView(refreshLayout)
        }
    }

}
