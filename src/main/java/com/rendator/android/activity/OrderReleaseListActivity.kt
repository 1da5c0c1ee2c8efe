/*
 * Lists released topics in status tabs, which are built only when the routed "type" extra equals
 * SEND_INDEX_TYPE. newPostcard builds the route carrying that extra, and ARouter injects it into
 * mType. Tapping a tab repaints the rows and shows a ReleaseTopicListFragment for it. Each
 * fragment is created on first visit and cached in mFragments under the tab title, which is also
 * its fragment tag, while the integer status is passed to the fragment.
 */
package com.rendator.android.activity

import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.fragment.ReleaseTopicListFragment
import kotlinx.android.synthetic.main.activity_release_topic_index.*

@Route(path = "/app/release_topic_index")
class OrderReleaseListActivity : BaseActivity() {
    companion object {
        const val SEND_INDEX_TYPE = "my_send_index"

        val mReleaseIndexTabTitles = arrayListOf("上架", "审核中", "下架")
        /**
         * Status codes pair with the titles by index, and each fragment receives the code, not the
         * title.
         */
        val mReleaseIndexStatus = arrayListOf(0, -2, -1)

        /**
         * Defaults type to SEND_INDEX_TYPE, the only value for which initTabs creates any tabs.
         */
        fun newPostcard(type: String = SEND_INDEX_TYPE): Postcard = ARouter.getInstance().build("/app/release_topic_index")
                .withString("type", type)
    }

    /**
     * 页面跳转 action
     */
    @JvmField
    @Autowired(name = "type")
    var mType = ""

    private val mFragments: HashMap<String, ReleaseTopicListFragment> = HashMap()

    private fun dealTabViewSelect(position: Int) {
        if (mTabContainerView.childCount <= 0) return
        // Returns early when there are no tabs, so for any other mType nothing is selected and no
        // fragment is added.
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
        mFragments.keys.forEach {
            transaction.hide(mFragments[it])
        }
    }


    private fun initSendIndexTabs() {
        val count = mReleaseIndexTabTitles.size - 1
        for (i in 0..count) {
            val rooView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, mTabContainerView, false)
            val titleView = rooView.findViewById<TextView>(R.id.tabTitleTv)
            titleView.text = mReleaseIndexTabTitles[i]
            mTabContainerView.addView(rooView)

            // Each listener captures its own i, so a row always selects its own index.
            rooView.setOnClickListener {
                dealTabViewSelect(i)
            }
        }
    }

    private fun initTabs() {
        // Clearing views and cache lets this run again without duplicating tabs.
        mTabContainerView.removeAllViews()
        mFragments.clear()

        // Any mType other than SEND_INDEX_TYPE leaves the container empty, and the following
        // dealTabViewSelect(0) then stops at its childCount check.
        when (mType) {
            SEND_INDEX_TYPE -> initSendIndexTabs()
        }


        dealTabViewSelect(0)


    }

    private fun switchFragment(position: Int) {

        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        // Position 1 looks up the second title. On the first visit it creates
        // ReleaseTopicListFragment.newInstance(-2), then stores and tags it under that title.
        var fragment = mFragments[mReleaseIndexTabTitles[position]]
        if (fragment == null || transaction.show(fragment) == null) {
            fragment = ReleaseTopicListFragment.newInstance(mReleaseIndexStatus[position])
            mFragments[mReleaseIndexTabTitles[position]] = fragment
            transaction.add(R.id.container, fragment, mReleaseIndexTabTitles[position])
        }
        // Commits even after the state is saved instead of throwing, so the change may be lost on
        // restore.
        transaction.commitAllowingStateLoss()
    }


    override fun getContentViewId(): Int = R.layout.activity_release_topic_index

    override fun initTitleBar() {
        setCommonWhiteToolbar("我发布的")
    }

    override fun findViews() {
        initTabs()
    }


    override fun setViewsValue() {
    }

    override fun initData() {
    }
}
