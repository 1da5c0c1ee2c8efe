/*
 * Shows the bid list under two custom tabs without a ViewPager: selecting a tab restyles the row
 * and swaps in that tab's OrderBidListFragment inside R.id.container. Fragments are created on
 * first selection, cached in mFragments by tab title, and afterwards only hidden or shown, so each
 * one keeps its state across switches. Tab counts come from OrderBidTotalBean events received
 * through EventBus while the activity is registered.
 */
package com.rendator.android.modules.order

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.fragment.OrderBidListFragment
import com.rendator.android.netdata.order.bid.OrderBidTotalBean
import kotlinx.android.synthetic.main.activity_order_bid_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 我的竞拍列表
 */
@Route(path = "/app/order_bid_list")
class OrderBidListActivity : BaseActivity() {


    /**
     * Keyed by the tab title from mBidListTabs. The same title is used as the fragment tag when
     * the fragment is added.
     */
    private val mFragments = hashMapOf<String, OrderBidListFragment>()

    override fun getContentViewId(): Int = R.layout.activity_order_bid_list

    override fun initData() {

    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("我的竞拍")
    }

    override fun findViews() {

        initTabs()
    }

    override fun setViewsValue() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    private fun initTabs() {

        // Clearing first stops repeated calls from duplicating tabs, and it makes each child index
        // equal its index in mBidListTabs.
        this.mTabContainerView.removeAllViews()
        for ((index, title) in mBidListTabs.withIndex()) {
            val tabView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, this.mTabContainerView, false)
            val tv = tabView.findViewById<TextView>(R.id.tabTitleTv)
            tv.text = title
            this.mTabContainerView.addView(tabView)
            tabView.setOnClickListener { dealTabViewSelect(index) }
        }
        // Selecting tab 0 here also creates and adds its fragment, so a list is shown without any
        // click.
        dealTabViewSelect(0)
    }

    /**
     * 选中Tab 的处理
     */
    private fun dealTabViewSelect(pos: Int) {
        val selectPos = pos
        // 遍历修改Tab 的选中状态
        val childCount = this.mTabContainerView.childCount
        if (childCount <= 0) {
            return
        }
        // These early returns also skip switchFragment, so an out-of-range pos never indexes
        // mBidListTabs.
        if (selectPos >= childCount) {
            return
        }
        for (i in 0..childCount - 1) {
            val itemView = this.mTabContainerView.getChildAt(i)
            val tabTitle = itemView.findViewById<TextView>(R.id.tabTitleTv)
            val tabCount = itemView.findViewById<TextView>(R.id.tabCountTv)
            val tabLine = itemView.findViewById<View>(R.id.tabSelectLine)
            if (selectPos == i) {
                tabTitle.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabCount.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabLine.visibility = View.VISIBLE
            } else {
                tabTitle.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                tabCount.setTextColor(ContextCompat.getColor(this, R.color.colorCommonGrey))
                tabLine.visibility = View.INVISIBLE
            }
        }
        switchFragment(pos)
    }

    /**
     * 更新Tab 的显示的数字
     *
     */
    private fun updateTabViewCount(data: OrderBidTotalBean) {

        val childCount = this.mTabContainerView.childCount
        if (childCount <= 0) {
            return
        }
        for (i in 0..childCount - 1) {
            val itemView = this.mTabContainerView.getChildAt(i)
            val tabCount = itemView.findViewById<TextView>(R.id.tabCountTv)
            // Child 0 shows onBid and child 1 shows outBid. Any further children are left as they
            // are.
            if (i == 0) {
                tabCount.text = data.onBid.toString()
            }
            if (i == 1) {
                tabCount.text = data.outBid.toString()
            }
        }

    }

    /**
     * Under EventBus's default mode this runs on the posting thread, so events must be posted from
     * the main thread because the handler edits views.
     */
    @Subscribe
    fun updateTabCount(data: OrderBidTotalBean) {
        updateTabViewCount(data)
    }


    private fun switchFragment(pos: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every cached fragment is hidden first, then the selected one is shown or added. For
        // example, first selecting tab 1 hides tab 0's fragment and adds a new one for order type
        // 1.
        hideFragments(transaction)
        var order = mFragments.get(mBidListTabs[pos])
        if (order != null) {
            transaction.show(order)
        } else {
            // put returns the previous value, which is null here and unused. The let block still
            // always runs and reads the new fragment back from the map.
            mFragments.put(mBidListTabs[pos], OrderBidListFragment.newInstance(mBidOrderType[pos])).let {
                transaction.add(R.id.container, mFragments.get(mBidListTabs[pos])!!, mBidListTabs[pos])
            }
        }
        // Allows the commit after the activity's state is saved instead of throwing, though the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss()

    }

    private fun hideFragments(transaction: FragmentTransaction) {
        mFragments.keys.forEach { key ->
            transaction.hide(mFragments[key])
        }
    }

    companion object {
        val mBidListTabs = arrayListOf("竞拍中", "竞拍失败")
        val mBidOrderType = arrayListOf(0, 1)
    }

}
