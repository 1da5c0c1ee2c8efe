/*
 * Holds the list footer whose click runs the given callback only while not loading. setStatus
 * keeps the loading flag and the footer's display in step.
 */
package com.rendator.android.modules.home.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import com.rendator.android.ui.CustomFooter

class LoadMoreHolder(
        view: View,
        b: Runnable?
) : RecyclerView.ViewHolder(view) {
    private val footerView: CustomFooter
    var loading = false

    init {
        // The item view must be a CustomFooter. Any other view type fails this cast when the
        // holder is built.
        footerView = itemView as CustomFooter
        itemView.setOnClickListener {
            if (loading.not()) {
                b?.run()
            }
        }
    }

    fun setStatus(loading: Boolean) {
        this.loading = loading
        footerView.setStatus(this.loading)
    }

}
