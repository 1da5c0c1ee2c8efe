/*
 * Shows the user's collections in two tabs, topics and stories, each backed by a fragment in
 * R.id.container. Each fragment is created on its tab's first selection and is only hidden or
 * shown after that. Every tab click goes through switchFragment, which first greys out both tabs
 * and hides both fragments via hideFragments, then highlights and shows the chosen one in a single
 * transaction. setViewsValue clicks the topics tab so it opens first. Collection counts arrive as
 * EventBus events while the activity is registered, from onCreate to onDestroy, and are written
 * onto the tab labels.
 */
package com.rendator.android.modules.mine

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.mine.fragment.CollectTopicFragment
import com.rendator.android.modules.mine.fragment.VideoListFragment
import com.rendator.android.netdata.collect.CollectTopicResp

import kotlinx.android.synthetic.main.activity_collection_index.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/app/collection_index")
class CollectionIndexActivity : BaseActivity() {
    /**
     * Null until the topics tab is first chosen; after that the same instance is shown again
     * rather than re-added.
     */
    var mCollectTopicFragment: CollectTopicFragment? = null
    /**
     * Story tab fragment, created with the "story" argument on first selection.
     */
    var mStoryFragment: VideoListFragment? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_collection_index
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("我的收藏")
    }

    override fun findViews() {
        mTopicsView.setOnClickListener {
            switchFragment(0)
        }
        mStoryView.setOnClickListener {
            switchFragment(1)
        }
    }

    override fun setViewsValue() {
        // Simulates a tap so the first tab is selected through the same path as a user click.
        mTopicsView.performClick()
    }

    override fun initData() {

    }


    //指定position显示fragment，其他fragment隐藏
    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (position) {
            0 -> run {
                // FragmentTransaction.show returns the transaction itself, so a new fragment is
                // created and added under the "topic" tag only when the field is still null.
                if (mCollectTopicFragment == null || transaction.show(mCollectTopicFragment!!) == null) {
                    mCollectTopicFragment = CollectTopicFragment.newInstance()
                    transaction.add(R.id.container, mCollectTopicFragment!!, "topic")
                }
                mTopicTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabTopicCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                mTopicSelectLine.visibility = View.VISIBLE
            }
            1 -> run {
                // Same pattern as the topics tab, using the "story" tag.
                if (mStoryFragment == null || transaction.show(mStoryFragment!!) == null) {
                    mStoryFragment = VideoListFragment.newInstance("story")
                    transaction.add(R.id.container, mStoryFragment!!, "story")
                }
                mStoryTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabStoryCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                mStorySelectLine.visibility = View.VISIBLE
            }
        }
        // Allowing state loss lets the switch commit even after the activity state has been saved,
        // but then the switch may be lost if that state is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Resets both tabs, not just the current one, so that after switchFragment exactly one tab is
     * highlighted and one fragment is visible.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        //置灰tab-text之前设置显示指定fragment
        mTopicTv.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        tabTopicCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorCommonGrey))
        mTopicSelectLine.visibility = View.INVISIBLE

        //置灰tab-text
        mStoryTv.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        tabStoryCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorCommonGrey))
        mStorySelectLine.visibility = View.INVISIBLE

        //隐藏所有顶级Fragment
        mCollectTopicFragment?.let { transaction.hide(it) }
        mStoryFragment?.let { transaction.hide(it) }
    }

    /**
     * 更新tab上的收藏数量
     */
    @Subscribe
    fun updateTabCount(bean: CollectTopicResp.CollectionTotalCountBean) {
        // The event's share count goes to the topics tab and its video count to the stories tab.
        tabTopicCountTv.text = "${bean.share}"
        tabStoryCountTv.text = "${bean.video}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so that a destroyed activity stops receiving
        // count events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }
}
