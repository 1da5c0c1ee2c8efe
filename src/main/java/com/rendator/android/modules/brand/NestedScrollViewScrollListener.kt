/*
 * Adapts a Kotlin function to the nested scroll view's scroll listener. It passes the view, the
 * new offsets and then the old offsets straight through.
 */
package com.rendator.android.modules.brand

import android.support.v4.widget.NestedScrollView

class NestedScrollViewScrollListener(private val function: (NestedScrollView, Int, Int, Int, Int) -> Unit) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
    ) {
        function(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }

}
