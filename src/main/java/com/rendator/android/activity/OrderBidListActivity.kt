/*
 * Shows a row of tabs above a container and swaps list fragments in that container as tabs are
 * tapped. findViews builds the tabs from mBidListTabs, wires each click to dealTabViewSelect and
 * selects tab 0 at once. dealTabViewSelect restyles every tab, then calls switchFragment, which
 * hides every cached fragment and shows or creates the chosen one in a single transaction.
 * mFragments is the cache shared by these steps, so each tab's fragment is built once and reused.
 */
package com.rendator.android.activity

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.fragment.OrderBidListFragment
import android.support.v4.app.FragmentTransaction
import kotlinx.android.synthetic.main.activity_order_bid_list.*

@Route(path = "/app/order_bid_list")
class OrderBidListActivity : BaseActivity(){
    // mBidListTabs and mBidOrderType are parallel lists: the tab at index i builds its fragment
    // with mBidOrderType[i], so both must keep the same length and order.
    companion object {
        val mBidListTabs = arrayListOf("竞拍中","竞拍失败")
        val mBidOrderType = arrayListOf(0,1)
    }

    // Keyed by tab label, holding one fragment for each tab opened so far.
    private var mFragments = HashMap<String,OrderBidListFragment>()

    override fun initData() {
    }

    override fun findViews() {
        initTabs()
    }

    override fun setViewsValue() {
    }

    override fun getContentViewId(): Int = R.layout.activity_order_bid_list

    override fun initTitleBar() {
        setCommonWhiteToolbar("竞拍中的")
    }

    private fun initTabs(){
        mTabContainerView.removeAllViews()
        // Each click lambda captures its own i, so tapping the second tab calls
        // dealTabViewSelect(1).
        for (i in 0..(mBidListTabs.size - 1)){
            val tabView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, mTabContainerView, false)
            val tabNameTv = tabView.findViewById<TextView>(R.id.tabTitleTv)
            val tabName = mBidListTabs[i]
            tabNameTv.text = tabName
            mTabContainerView.addView(tabView)
            tabView.setOnClickListener {
                dealTabViewSelect(i)
            }
        }
        // Selecting tab 0 here is what adds the first fragment, so the container is filled on
        // open.
        dealTabViewSelect(0)
    }

    private fun dealTabViewSelect(position : Int){
        val childCount = mTabContainerView.childCount
        // An empty container or an out-of-range position returns before any restyling or fragment
        // switch.
        if (childCount <= 0){
            return
        }
        if (position >= childCount){
            return
        }
        for (i in 0..(childCount - 1)){
            val view = mTabContainerView.getChildAt(i)
            val nameTv = view.findViewById<View>(R.id.tabTitleTv) as TextView
            val indicatorView = view.findViewById<View>(R.id.tabSelectLine)
            if (position == i){
                nameTv.setTextColor(ContextCompat.getColor(this, R.color.colorThemeDeep))
                indicatorView.visibility = View.VISIBLE
            }else{
                nameTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                indicatorView.visibility = View.INVISIBLE
            }
        }

        switchFragment(position)
    }

    private fun switchFragment(position : Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding every cached fragment first leaves only the chosen one visible after commit.
        hideFragments(transaction)
        val fragment = mFragments[mBidListTabs[position]]
        // Show the cached fragment, otherwise create and add a new one
        if (fragment == null || transaction.show(fragment) == null) {
            // For position 1 this builds the fragment with order type 1 and caches it under that
            // tab's label.
            val bidListFragment = OrderBidListFragment.newInstance(mBidOrderType[position])
            mFragments[mBidListTabs[position]] = bidListFragment
            transaction.add(R.id.container, bidListFragment, mBidListTabs[position])
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though the change can then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        for (name in mFragments.keys) {
            transaction.hide(mFragments[name])
        }
    }
}
