/*
 * Caches an item's child views by id so that repeated binds skip findViewById. getView fills the
 * SparseArray on the first request for an id. Every setter goes through getView and returns the
 * holder, so setters can be chained one after another.
 */
package com.rendator.android.modules.base.adapter.holder

import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * ViewHolder for CommonAdapter: looks item views up by id once and keeps them.
 */
class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Keyed by view id. Entries live as long as the holder, and RecyclerView reuses the holder
     * across positions, so the cached views belong to the same item layout.
     */
    private val mViews = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes viewId: Int): T {
        var view = mViews.get(viewId)
        if (view == null) {
            // Only the first request for an id walks the view tree; later requests read the cache.
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        // The cast is unchecked. The type the caller asks for must match the view's real class, or
        // the failure appears where the result is used as that type.
        return view as T
    }

    fun setText(@IdRes viewId: Int, text: CharSequence?): CommonViewHolder {
        getView<TextView>(viewId).text = text
        return this
    }

    fun setViewVisibility(@IdRes viewId: Int, visibility: Int): CommonViewHolder {
        getView<View>(viewId).visibility = visibility
        return this
    }

    fun setTextColor(@IdRes viewId: Int, color: Int): CommonViewHolder {
        getView<TextView>(viewId).setTextColor(color)
        return this
    }

    fun setBackground(@IdRes viewId: Int, @DrawableRes resId: Int): CommonViewHolder {
        getView<View>(viewId).setBackgroundResource(resId)
        return this
    }

    fun setBackgroundColor(@IdRes viewId: Int, color: Int): CommonViewHolder {
        getView<View>(viewId).setBackgroundColor(color)
        return this
    }

    fun setImageResource(@IdRes viewId: Int, @DrawableRes resId: Int): CommonViewHolder {
        getView<ImageView>(viewId).setImageResource(resId)
        return this
    }

    /**
     * Sets the listener on the whole item view rather than on a child; passing null clears it.
     */
    fun setOnItemClickListener(listener: View.OnClickListener?) {
        itemView.setOnClickListener(listener)
    }
}
