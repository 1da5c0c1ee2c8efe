/*
 * Shows two tabs over a ViewPager of two MyTakerGiverFragment pages, created with status 0 and 1,
 * and keeps the custom tab row in step with the pager. findViews builds the tab row before the
 * pager, so the tab views exist when the page listener or the first tab jump restyles them. Tab
 * clicks move the pager, and page changes recolor the tabs. A MineTakerGiverBean EventBus event
 * fills the two tab counts and stores the Garden whose path the signImg toolbar button opens.
 */
package com.rendator.android.modules.order

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.adapter.MineGiverViewPagerAdapter
import com.rendator.android.modules.order.fragment.MyTakerGiverFragment
import com.rendator.android.netdata.order.Garden
import com.rendator.android.netdata.order.MineTakerGiverBean
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_my_taker_giver.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/app/my_taker_giver")
class MyTakerGiverActivity : BaseActivity(), ICustomToolbarOnClick {

    @JvmField
    @Autowired(name = "tabIndex")
    var mTabIndex = 0
    /**
     * Stays null until the first MineTakerGiverBean event arrives, so a signImg tap before then
     * does nothing.
     */
    var mGarden: Garden? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_my_taker_giver
    }

    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.back -> finish()
            R.id.signImg -> {
                mGarden?.run {
                    ARouterAgent.navigateByPathCode(path)
                }
            }
            else -> {
            }
        }
    }

    override fun initTitleBar() {
        setToolbar(R.layout.my_taker_giver_toolbar, this)
        // Registering both ids routes their clicks to customToolbarOnClick.
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setItemOnClick(R.id.signImg)
    }

    override fun initData() {

    }

    override fun findViews() {
        initTabs()
        initViewPager()
    }

    override fun setViewsValue() {

    }

    /**
     * 初始化  tab
     */
    private fun initTabs() {
        initSendIndexTabs()
        dealTabViewSelect(0)
    }

    /**
     * 初始化我申请的和我赠送的 Tab
     */
    private fun initSendIndexTabs() {
        for (i in 0 until mIndexTabTitles.size) {
            val tabView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, mTabContainerView, false)
            val tv = tabView.findViewById<TextView>(R.id.tabTitleTv)
            tv.text = mIndexTabTitles[i]
            mTabContainerView.addView(tabView)
            // A click only moves the pager, and the tab styling follows through onPageSelected,
            // which fires only when the page actually changes.
            tabView.setOnClickListener {
                viewPager.currentItem = i
            }
        }
    }

    private fun initViewPager() {
        val fragments = arrayOf(
                MyTakerGiverFragment.newInstance(mIndexStatus[0]),
                MyTakerGiverFragment.newInstance(mIndexStatus[1]))
        val mAdapter = MineGiverViewPagerAdapter(supportFragmentManager, arrayListOf(*fragments))
        viewPager.adapter = mAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            }

            override fun onPageSelected(i: Int) {
                dealTabViewSelect(i)
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })
        // 跳转到指定的Tab
        if (mTabIndex != 0 && mTabIndex < fragments.size) {
            viewPager.currentItem = mTabIndex
        }
    }

    /**
     * 选中Tab 的处理
     */
    private fun dealTabViewSelect(pos: Int) {
        val selectPos = pos
        // 遍历修改Tab 的选中状态
        val childCount = mTabContainerView.childCount
        // Returns early when the row is empty or pos has no matching child (for example, pos 2
        // with two tabs), and leaves the current styling untouched.
        if (childCount <= 0) {
            return
        }
        if (selectPos >= childCount) {
            return
        }
        for (i in 0..childCount - 1) {
            val itemView = mTabContainerView.getChildAt(i)
            val tabTitle = itemView.findViewById<TextView>(R.id.tabTitleTv)
            val tabCount = itemView.findViewById<TextView>(R.id.tabCountTv)
            val tabLine = itemView.findViewById<View>(R.id.tabSelectLine)
            // Exactly one tab gets the theme color and a visible underline. The rest turn
            // charcoal, and their underline is INVISIBLE, so it still keeps its layout space.
            if (selectPos == i) {
                tabTitle.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabCount.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabLine.visibility = View.VISIBLE
            } else {
                tabTitle.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                tabCount.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                tabLine.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 更新Tab 的显示的数字
     *
     */
    private fun updateTabViewCount(data: MineTakerGiverBean) {
        val childCount = mTabContainerView.childCount
        if (childCount <= 0) {
            return
        }
        for (i in 0..childCount - 1) {
            val itemView = mTabContainerView.getChildAt(i)
            val tabCount = itemView.findViewById<TextView>(R.id.tabCountTv)
            // Child 0 shows giverTotal and child 1 shows takeTotal, in the same order as the
            // titles. Any further children keep their text.
            when (i) {
                0 -> tabCount.text = data.giverTotal.toString()
                1 -> tabCount.text = data.takeTotal.toString()
            }
        }
    }

    /**
     * Under EventBus's default posting thread mode this runs on the poster's thread, and because
     * it edits views, the event must be posted from the main thread.
     */
    @Subscribe
    fun updateTabCount(data: MineTakerGiverBean) {
        updateTabViewCount(data)
        this.mGarden = data.garden
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        val mIndexTabTitles = arrayListOf("我赠送的", "我申请的")
        val mIndexStatus = arrayListOf(0, 1)
    }
}
