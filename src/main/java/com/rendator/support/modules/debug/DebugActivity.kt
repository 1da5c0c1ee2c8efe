/*
 * Shows a debug screen, reached through the router path /support/debug, that lists the entries
 * from DebugFactory in a vertical RecyclerView with a 2-unit gap between rows. The layout and init
 * hooks are overrides of BaseActivity. Only initView does work, building the list once, and
 * onDestroy hides the soft keyboard.
 */
package com.rendator.support.modules.debug

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.common.base.BaseActivity
import com.rendator.common.utils.KeyboardUtils
import com.rendator.common.view.recyclerview.RvUtils
import com.rendator.common.view.recyclerview.adapter.base.decoration.SpaceDecoration
import com.rendator.support.R
import com.rendator.support.modules.debug.adapter.DebugAdapter
import com.rendator.support.modules.debug.model.DebugFactory
import com.rendator.support.modules.debug.model.info.DebugInfo
import kotlinx.android.synthetic.main.support_activity_debug.*

@Route(path = "/support/debug")
class DebugActivity : BaseActivity(){
    private lateinit var mAdapter: DebugAdapter
    // Holds the same list instance that is passed to DebugAdapter, so the activity and the adapter
    // share one set of items.
    private lateinit var mData: MutableList<DebugInfo>

    override fun getLayoutId() = R.layout.support_activity_debug

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecycler()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    private fun initRecycler() {
        mData = DebugFactory.getDebugInfos()
        mAdapter = DebugAdapter(mData)
        RvUtils.wrapLinearRecyclerView(recycler)
        recycler.addItemDecoration(SpaceDecoration(2))
        recycler.adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the soft keyboard, which the text fields in the H5 and service-env rows can leave
        // open when the screen closes.
        KeyboardUtils.hideSoftInput(this)
    }

}
