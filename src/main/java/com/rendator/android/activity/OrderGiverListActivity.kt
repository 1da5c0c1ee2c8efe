/*
 * Shows four tabs above a container and swaps list fragments in it as tabs are tapped. findViews
 * builds the tabs from mGiverListTabs and selects tab 0. dealTabViewSelect restyles every tab,
 * then calls switchFragment, which hides all cached fragments and shows or creates the chosen one
 * in one transaction. Fragments are cached in mFragments by order type string, so each is built
 * once.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.fragment.OrderGiverListFragment
import android.support.v4.app.FragmentTransaction
import kotlinx.android.synthetic.main.activity_order_giver_list.*

@Route(path = "/app/order_giver_list")
class OrderGiverListActivity : BaseActivity(){

    // Parallel lists: the tab at index i uses mGiverOrderType[i] both as its fragment's argument
    // and as its cache key, so both lists must keep the same length and order.
    companion object {
        val mGiverListTabs = arrayListOf("待对方支付","待发出","待收货","已完成")
        val mGiverOrderType = arrayListOf("unpay","undelivery","delivery","done")
    }

    // Keyed by order type; for example, the fourth tab's fragment is stored under "done".
    private var mFragments = HashMap<String,OrderGiverListFragment>()

    override fun initData() {
    }

    override fun findViews() {
        initTabs()
    }

    override fun setViewsValue() {
    }

    override fun getContentViewId(): Int = R.layout.activity_order_giver_list

    override fun initTitleBar() {
        setCommonWhiteToolbar("我送出的")
    }

    // Only forwards to the base class.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initTabs(){
        mTabContainerView.removeAllViews()
        // Each click lambda captures its own i, so tapping the third tab calls
        // dealTabViewSelect(2).
        for (i in 0..(mGiverListTabs.size - 1)){
            val tabView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, mTabContainerView, false)
            val tabNameTv = tabView.findViewById<TextView>(R.id.tabTitleTv)
            val tabName = mGiverListTabs[i]
            tabNameTv.text = tabName
            mTabContainerView.addView(tabView)
            tabView.setOnClickListener {
                dealTabViewSelect(i)
            }
        }
        // Selecting tab 0 here adds the first fragment, so the container is filled on open.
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
        // The cache is keyed by order type, while the add below tags the fragment with its tab
        // label; both come from the same index.
        val fragment = mFragments[mGiverOrderType[position]]
        // Show the cached fragment, otherwise create and add a new one
        if (fragment == null || transaction.show(fragment) == null) {
            val giverListFragment = OrderGiverListFragment.newInstance(mGiverOrderType[position])
            mFragments[mGiverOrderType[position]] = giverListFragment
            transaction.add(R.id.container, giverListFragment, mGiverListTabs[position])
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
