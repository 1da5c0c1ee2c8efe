package com.rendator.android.ui

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

/**
 * Gaps around topic cards in a two-column grid: a full gap at the outer edges and between the
 * columns, and one below every card. Items spanning the whole row (headers, footers) get none.
 */
class TopicItemSpaceDecoration(private val spaceDp: Int = 5) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (spaceDp * view.resources.displayMetrics.density).toInt()
        val lp = view.layoutParams
        val spanIndex = when {
            lp is StaggeredGridLayoutManager.LayoutParams -> if (lp.isFullSpan) return else lp.spanIndex
            lp is GridLayoutManager.LayoutParams && lp.spanSize == 1 -> lp.spanIndex
            else -> return
        }
        outRect.left = if (spanIndex == 0) space else space / 2
        outRect.right = if (spanIndex == 0) space / 2 else space
        outRect.bottom = space
    }
}
