/*
 * Shows the user's own group buys: a RecyclerView with a linear layout and MineGroupBuyAdapter
 * under a common white toolbar. This screen loads no data itself, because initData and findViews
 * are empty.
 */
package com.rendator.android.modules.groupbuy

import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.groupbuy.adapter.MineGroupBuyAdapter

import kotlinx.android.synthetic.main.activity_my_group_buy.*

@Route(path = "/app/my_group_buy")
class GroupBuyMineActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_my_group_buy

    override fun findViews() {
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("我的拼团")
    }

    override fun initData() {
    }

    override fun setViewsValue() {
        recycler_view.adapter = MineGroupBuyAdapter()
        recycler_view.layoutManager = LinearLayoutManager(this)
    }
}
