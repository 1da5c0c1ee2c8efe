/*
 * RecyclerView that swaps visibility with a separate empty view based on its adapter's item count.
 * A data observer, moved between adapters in setAdapter, reruns checkIfEmpty on changes,
 * insertions and removals. setEmptyView and setAdapter also run it once directly.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.View

class EmptyRecyclerView : RecyclerView {

    private var emptyView: View? = null

    /**
     * Range-change and move notifications are not overridden here, so they don't trigger a
     * recheck.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            checkIfEmpty()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            Log.i(TAG, "onItemRangeInserted" + itemCount)
            checkIfEmpty()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    internal fun checkIfEmpty() {
        // Does nothing until both exist, so setEmptyView and setAdapter may be called in either
        // order.
        if (emptyView != null && adapter != null) {
            val emptyViewVisible = adapter!!.getItemCount() == 0
            emptyView!!.visibility = if (emptyViewVisible) View.VISIBLE else View.GONE
            visibility = if (emptyViewVisible) View.GONE else View.VISIBLE
        }
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        val oldAdapter = getAdapter()
        // Unregistering first stops the old adapter's updates from toggling visibility once the
        // new one is set.
        oldAdapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)

        checkIfEmpty()
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
        checkIfEmpty()
    }

    companion object {

        private var TAG = "EmptyRecyclerView"
    }
}
