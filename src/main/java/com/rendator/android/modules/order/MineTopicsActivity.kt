/*
 * Shows a screen of four status tabs over a ViewPager of list fragments, with a row of tab views
 * that is built by hand and kept in step with the pager. Tab taps move the pager. Page changes
 * then restyle the tabs. Per-status totals arrive as MineGiveTotalBean events and are written into
 * the tab count labels by position. The activity is registered on the default EventBus from
 * onCreate to onDestroy so that these events reach it.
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
import com.rendator.android.modules.order.adapter.MineGiveAdapter
import com.rendator.android.modules.order.fragment.BaseMineTopicFragment
import com.rendator.android.modules.order.fragment.MySendTopicListFragment
import com.rendator.android.modules.order.fragment.OrderGiverListFragment
import com.rendator.android.netdata.order.MineGiveTotalBean
import kotlinx.android.synthetic.main.activity_mine_topics.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/app/mine/give")
//我送出的
class MineTopicsActivity : BaseActivity() {


    @Autowired(name = "type")
    @JvmField
    var mType: String? = null


    //tab的下标
    @Autowired(name = "tabIndex")
    @JvmField
    var mTabIndex = 0

    //子每种下的哪个子分类下标
    @Autowired(name = "cateIndex")
    @JvmField
    var mCateIndex = 0


    private var mFragments: HashMap<String, BaseMineTopicFragment> = HashMap()

    companion object {

        const val SEND_INDEX_TYPE = "my_send_index"

        // Titles and statuses are parallel lists, so index i of one matches index i of the other.
        // Statuses 1 to 3 feed the order pages, while the page at index 0 uses its own fragment.
        val mReleaseIndexTabTitles: ArrayList<String> = arrayListOf("赠送中", "待发货", "运送中", "已完成")
        val mReleaseIndexStatus: ArrayList<String> = arrayListOf("giving", "undelivery", "delivery", "done")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets updateTabCount receive totals while the activity exists. The
        // matching unregister in onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_mine_topics
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("我送出的")
    }

    override fun initData() {

    }

    override fun findViews() {

        // Tab views must exist before the pager is set up, because dealTabViewSelect returns early
        // when the container has no children.
        initTabs()

        // Page order must match the title order and the index-to-field mapping in
        // updateTabViewCount, or tabs, pages and counts drift apart.
        val list = arrayListOf(
                MySendTopicListFragment.newInstance(),
                OrderGiverListFragment.newInstance(mReleaseIndexStatus[1], mCateIndex),
                OrderGiverListFragment.newInstance(mReleaseIndexStatus[2], mCateIndex),
                OrderGiverListFragment.newInstance(mReleaseIndexStatus[3], mCateIndex))
        val adapter = MineGiveAdapter(supportFragmentManager, list)
        viewPager.adapter = adapter
        // With a limit of four, every page stays alive after it is first created, so switching
        // tabs does not rebuild its list.
        viewPager.offscreenPageLimit = list.size
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                dealTabViewSelect(position)
            }

        })
        // Index 0 is already highlighted by initTabs. A nonzero index relies on the pager's
        // onPageSelected callback to move the highlight.
        if (mTabIndex != 0) {
            viewPager.currentItem = mTabIndex
        }
    }

    override fun setViewsValue() {

    }

    private fun initTabs() {
        mTabContainerView.removeAllViews()
        mFragments.clear()

        initSendIndexTabs()

        dealTabViewSelect(0)
    }


    private fun initSendIndexTabs() {
        for (i in 0..(mReleaseIndexTabTitles.size - 1)) {
            val view = LayoutInflater.from(this).inflate(R.layout.common_tab_item, mTabContainerView, false)
            val tabTitleView = view.findViewById<TextView>(R.id.tabTitleTv)
            tabTitleView.text = mReleaseIndexTabTitles[i]
            mTabContainerView.addView(view)
            // A tap only changes the page, and the highlight follows through the page-change
            // listener.
            view.setOnClickListener {
                viewPager.currentItem = i
            }
        }
    }


    /**
     * Does nothing when there are no tabs or when position is past the last tab. For example,
     * position 2 with four tabs colors tab 2 with the theme color and shows its underline, while
     * the other three turn charcoal with the line hidden but still taking space.
     */
    private fun dealTabViewSelect(position: Int) {
        val childCount = mTabContainerView.childCount
        if (childCount <= 0) {
            return
        }
        if (position >= childCount) {
            return
        }
        for (i in 0..(childCount - 1)) {
            val view = mTabContainerView.getChildAt(i)
            val tabTitleView = view.findViewById<View>(R.id.tabTitleTv) as TextView
            val tabCountView = view.findViewById<View>(R.id.tabCountTv) as TextView
            val tabSelectLineView = view.findViewById<View>(R.id.tabSelectLine)
            if (position == i) {
                tabTitleView.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabCountView.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabSelectLineView.visibility = View.VISIBLE
            } else {
                tabTitleView.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                tabCountView.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                tabSelectLineView.visibility = View.INVISIBLE
            }
        }
    }


    /**
     * Maps child index 0 to 3 onto giving, undelivery, delivery and done, which is the title
     * order. Any extra child is left untouched.
     */
    private fun updateTabViewCount(bean: MineGiveTotalBean) {
        val childCount = mTabContainerView.childCount
        if (childCount <= 0) {
            return
        }
        for (i in 0..(childCount - 1)) {
            val view = mTabContainerView.getChildAt(i)
            val tabCountView = view.findViewById<View>(R.id.tabCountTv) as TextView
            when (i) {
                0 -> tabCountView.text = bean.giving.toString()
                1 -> tabCountView.text = bean.undelivery.toString()
                2 -> tabCountView.text = bean.delivery.toString()
                3 -> tabCountView.text = bean.done.toString()
            }
        }
    }

    /**
     * No thread mode is given, so this runs on whichever thread posts the event.
     */
    @Subscribe
    fun updateTabCount(bean: MineGiveTotalBean) {
        updateTabViewCount(bean)
    }
}
