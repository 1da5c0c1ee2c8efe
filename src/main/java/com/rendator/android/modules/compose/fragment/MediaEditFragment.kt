/*
 * Sets up a four-column grid with no adapter. Because lazyLoad does nothing, the grid stays empty.
 */
package com.rendator.android.modules.compose.fragment

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment

class MediaEditFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_follow_content_list

    override fun lazyLoad() {}

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(activity, 4)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = null
    }
}
