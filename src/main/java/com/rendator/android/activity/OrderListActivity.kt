/*
 * Shows an order list split into four status tabs, built from two parallel companion lists where
 * tab i has title i and status string i. Tab rows are inflated into mTabContainerView, and a tap
 * repaints the rows and then swaps the visible OrderListFragment in one fragment transaction.
 * Fragments are created on first selection and cached in mFragments, so revisiting a tab shows the
 * existing instance.
 */
package com.rendator.android.activity

import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.fragment.OrderListFragment
import kotlinx.android.synthetic.main.activity_order_list.*

@Route(path = "/app/order_list")
class OrderListActivity : BaseActivity() {
    companion object {
        /**
         * Titles and statuses must keep the same size and order, because switchFragment indexes
         * mReleaseIndexStatus with the tab position.
         */
        val mReleaseIndexTabTitles = arrayListOf("待支付", "待发出", "待收货", "已完成")
        val mReleaseIndexStatus = arrayListOf("unpay", "undelivery", "delivery", "done")
    }

    // Holds fragments already added to the container, keyed by status string, which is also their
    // fragment tag.
    private val mFragments: HashMap<String, OrderListFragment> = HashMap()

    // Out-of-range positions are ignored without touching the views. Otherwise every row is
    // repainted, so no previous selection needs tracking.
    private fun dealTabViewSelect(position: Int) {
        if (mTabContainerView.childCount <= 0) return
        if (position >= mTabContainerView.childCount) return
        var count = mTabContainerView.childCount - 1

        for (i in 0..count) {
            val tabView = mTabContainerView.getChildAt(i)
            val titleView = tabView.findViewById<TextView>(R.id.tabTitleTv)
            val lineView = tabView.findViewById<View>(R.id.tabSelectLine)
            when (position) {
                i -> {
                    titleView.setTextColor(ContextCompat.getColor(this, R.color.colorThemeDeep))
                    lineView.visibility = View.VISIBLE
                    val tabTitle = titleView.text.toString()
                }
                else -> {
                    titleView.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                    lineView.visibility = View.INVISIBLE
                }
            }
        }

        switchFragment(position)
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        // Hiding every cached fragment in the same transaction that shows the chosen one leaves
        // only that one visible after the commit.
        mFragments.keys.forEach {
            transaction.hide(mFragments[it])
        }
    }


    private fun initSendIndexTabs() {
        val count = mReleaseIndexTabTitles.size - 1
        for (i in 0..count) {
            // The row is inflated with attachToRoot false and then added explicitly. The click
            // listener captures i from its own iteration, so each row selects its own index.
            val rooView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, mTabContainerView, false)
            val titleView = rooView.findViewById<TextView>(R.id.tabTitleTv)
            titleView.text = mReleaseIndexTabTitles[i]
            mTabContainerView.addView(rooView)

            rooView.setOnClickListener {
                dealTabViewSelect(i)
            }
        }
    }

    private fun initTabs() {
        // Clearing views and cache first lets this run again without doubling the tabs. Selecting
        // 0 then creates and shows the first fragment.
        mTabContainerView.removeAllViews()
        mFragments.clear()
        initSendIndexTabs()
        dealTabViewSelect(0)
    }

    private fun switchFragment(position: Int) {

        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        // For position 1 the key is "undelivery". The first visit creates
        // OrderListFragment.newInstance("undelivery") and adds it under that tag, and later visits
        // reuse the cached instance.
        var fragment = mFragments[mReleaseIndexStatus[position]]
        if (fragment == null || transaction.show(fragment) == null) {
            fragment = OrderListFragment.newInstance(mReleaseIndexStatus[position])
            mFragments[mReleaseIndexStatus[position]] = fragment
            transaction.add(R.id.container, fragment, mReleaseIndexStatus[position])
        }
        // Commits even after the activity state is saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss()
    }


    override fun getContentViewId(): Int = R.layout.activity_order_list

    override fun initTitleBar() {
        setCommonWhiteToolbar("我领到的")
    }

    override fun findViews() {
        initTabs()
    }


    override fun setViewsValue() {
    }

    override fun initData() {
    }
}
