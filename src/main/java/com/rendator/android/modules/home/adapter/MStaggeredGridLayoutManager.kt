package com.rendator.android.modules.home.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log

/**
 * The feed's grid. A page replaced while a layout pass runs can leave RecyclerView with stale
 * positions; that pass is dropped instead of crashing, the next one lays out the new data.
 */
class MStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("MStaggeredGridLayout", "layout skipped: ${e.message}")
        }
    }
}
