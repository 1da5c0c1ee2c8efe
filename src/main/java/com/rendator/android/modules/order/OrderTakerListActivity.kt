/*
 * Shows orders split into five status tabs, each backed by a lazily created OrderListTakerFragment
 * placed in R.id.container. findViews builds the tab row and selects tabIndex. A tab click
 * recolours the row and swaps fragments in a single transaction that hides every cached fragment
 * and then shows or adds the chosen one. Count badges change whenever an OrderCountTotalBean
 * arrives over EventBus, and the activity stays registered from onCreate to onDestroy.
 */
package com.rendator.android.modules.order

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.fragment.OrderListTakerFragment
import com.rendator.android.netdata.order.giver.OrderCountTotalBean
import kotlinx.android.synthetic.main.activity_order_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/app/order_list")
class OrderTakerListActivity : BaseActivity() {

    /**
     * White toolbar titled by the string shown, with a white status bar and dark status icons.
     */
    override fun initTitleBar() {
        setCommonWhiteToolbar("我领到的")
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(Color.WHITE))//设置状态栏颜色
                .statusDark(true)
                .create().drawableBar()
    }

    /**
     * Index of the tab selected on first layout. A value at or beyond the tab count selects
     * nothing and leaves the container empty.
     */
    @Autowired(name = "tabIndex")
    @JvmField
    var tabIndex = 0

    /**
     * Cache keyed by status string, such as "unpay", holding one fragment per tab visited so far.
     */
    private val mFragments = HashMap<String, OrderListTakerFragment>()

    override fun getContentViewId(): Int {
        return R.layout.activity_order_list
    }

    override fun findViews() {
        initTabs()
    }


    /**
     * Clearing both the views and the cache together keeps them in step if the tabs are ever
     * rebuilt.
     */
    private fun initTabs() {
        mTabContainerView.removeAllViews()
        mFragments.clear()
        initSendIndexTabs()
        dealTabViewSelect(tabIndex)
    }

    /**
     * Each inflated tab captures its own index, so a click selects the same position in
     * mReleaseIndexStatus.
     */
    private fun initSendIndexTabs() {
        for (index in mReleaseIndexTabTitles.indices) {
            val view = LayoutInflater.from(this)
                    .inflate(R.layout.common_tab_item, mTabContainerView, false)
            val tabTitleTv = view.findViewById<TextView>(R.id.tabTitleTv)
            tabTitleTv.text = mReleaseIndexTabTitles[index]
            mTabContainerView.addView(view)
            view.setOnClickListener {
                dealTabViewSelect(index)
            }
            if (index == mReleaseIndexTabTitles.size - 1) {
                break
            }
        }
    }


    /**
     * 高亮选中的标签并切换到对应的Fragment
     */
    private fun dealTabViewSelect(position: Int) {
        // Positions at or past the child count are ignored, so an out-of-range tabIndex neither
        // recolours the tabs nor switches fragments.
        val tabCount = mTabContainerView.childCount
        if (tabCount <= 0) return
        if (position >= tabCount) return
        for (index in 0..tabCount - 1) {
            val tabView = mTabContainerView.getChildAt(index)
            val tabTitleTv = tabView.findViewById<View>(R.id.tabTitleTv) as TextView
            val tabCountTv = tabView.findViewById<View>(R.id.tabCountTv) as TextView
            val tabSelectLine = tabView.findViewById<View>(R.id.tabSelectLine)
            if (position == index) {
                tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabSelectLine.visibility = View.VISIBLE
            } else {
                tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                tabCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorCommonGrey))
                tabSelectLine.visibility = View.INVISIBLE
            }
        }
        switchFragment(position)
    }

    /**
     * Badge position matches mReleaseIndexStatus order: for example, tab 2 shows the undelivery
     * count. Tabs beyond index 4 would keep their text unchanged.
     */
    private fun updateTabViewCount(countTotalBean: OrderCountTotalBean) {
        val tabCount = mTabContainerView.childCount
        if (tabCount <= 0) return
        for (index in 0 until tabCount) {
            val tabView = mTabContainerView.getChildAt(index)
            val tabCountTv = tabView.findViewById<View>(R.id.tabCountTv) as TextView
            if (index == 0) tabCountTv.text = countTotalBean.all.toString()
            if (index == 1) tabCountTv.text = countTotalBean.unpay.toString()
            if (index == 2) tabCountTv.text = countTotalBean.undelivery.toString()
            if (index == 3) tabCountTv.text = countTotalBean.delivery.toString()
            if (index == 4) tabCountTv.text = countTotalBean.done.toString()
            if (index == tabCount - 1) break
        }
    }

    /**
     * Example: the first click on tab 3 creates a fragment tagged "delivery" and caches it, and
     * later clicks on tab 3 only show that cached fragment. commitAllowingStateLoss does not throw
     * after the state is saved, though the change can then be lost on restore.
     */
    private fun switchFragment(position: Int) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        hideFragments(transaction)
        val fragment = mFragments[mReleaseIndexStatus[position]]
        if (fragment != null && transaction.show(fragment) != null) {
        } else {
            val newFragment = OrderListTakerFragment.newInstance(mReleaseIndexStatus[position])
            mFragments[mReleaseIndexStatus[position]] = newFragment
            transaction.add(R.id.container, newFragment, mReleaseIndexStatus[position])
        }
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        for (key in mFragments.keys) {
            transaction.hide(mFragments[key])
        }
    }

    /**
     * Runs for every OrderCountTotalBean posted to the default EventBus while this activity is
     * registered.
     */
    @Subscribe
    fun updateTabCount(countTotalBean: OrderCountTotalBean) {
        updateTabViewCount(countTotalBean)
    }

    override fun initData() {

    }

    override fun setViewsValue() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes after super.onCreate and is undone in onDestroy, so events are not
        // delivered to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The two lists are parallel by index: the title shown on tab i belongs to status i, which is
     * also that tab's fragment tag and cache key. Both lists must keep the same length and order.
     */
    companion object {
        val mReleaseIndexTabTitles = arrayListOf<String>("全部", "待支付", "待发出", "待收货", "已完成")
        val mReleaseIndexStatus = arrayListOf<String>("all", "unpay", "undelivery", "delivery", "done")
    }

    override fun code(): String? {
        return "513"
    }
}
