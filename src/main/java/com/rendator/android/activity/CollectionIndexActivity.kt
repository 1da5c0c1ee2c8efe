/*
 * Hosts a two-tab favourites screen, one tab backed by CollectTopicFragment and the other by a
 * VideoFragment created with "story". Each tab click runs switchFragment, which first hides every
 * existing fragment and greys out both tab labels, then shows or creates the chosen fragment and
 * highlights its tab. Fragments are created the first time their tab is picked and kept in fields,
 * so later switches reuse the same instances. Opening the screen selects the topics tab by
 * clicking it programmatically.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.fragment.CollectTopicFragment
import com.rendator.android.fragment.VideoFragment

import kotlinx.android.synthetic.main.activity_collection_index.*

@Route(path = "/app/collection_index")
class CollectionIndexActivity : BaseActivity() {

    // Stays null until the topics tab is first selected, then holds the fragment so later switches
    // show it again instead of adding a new one.
    var mCollectTopicFragment : CollectTopicFragment? = null
    var mStoryFragment : VideoFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_collection_index
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("我的收藏")
    }

    override fun findViews() {
        mTopicsView.setOnClickListener{
            switchFragment(0)
        }
        mStoryView.setOnClickListener{
            switchFragment(1)
        }
    }

    override fun initData() {

    }

    // performClick runs the listener set in findViews, so the screen opens on the topics tab, but
    // only if findViews has already attached that listener.
    override fun setViewsValue() {
        mTopicsView.performClick()
    }

    private fun switchFragment(index:Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Resetting both tabs before the switch lets the styling applied below win for the
        // selected tab.
        hideFragments(transaction)
        when(index) {
            0 ->{
                // If the fragment exists, show is queued on this transaction; otherwise a new
                // instance is created and added to the container under the tag "topic".
                if(mCollectTopicFragment == null || transaction.show(mCollectTopicFragment!!) == null) {
                    mCollectTopicFragment = CollectTopicFragment.newInstance()
                    transaction.add(R.id.container,mCollectTopicFragment,"topic")
                }
                mTopicTv.setTextColor(ContextCompat.getColor(this,R.color.colorThemeDeep))
                mTopicSelectLine.visibility = View.VISIBLE
            }
            1 -> {
                if(mStoryFragment == null || transaction.show(mStoryFragment!!) == null) {
                    mStoryFragment = VideoFragment.newInstance("story")
                    transaction.add(R.id.container, mStoryFragment, "story")
                }
                mStoryTv.setTextColor(ContextCompat.getColor(this,R.color.colorThemeDeep))
                mStorySelectLine.visibility = View.VISIBLE
            }
        }
        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        mTopicTv.setTextColor(ContextCompat.getColor(this,R.color.mediumGrey))
        mTopicSelectLine.visibility = View.INVISIBLE

        mStoryTv.setTextColor(ContextCompat.getColor(this,R.color.mediumGrey))
        mStorySelectLine.visibility = View.INVISIBLE

        // Hiding only non-null fragments lets the first switch work before any fragment has been
        // created.
        if(mCollectTopicFragment != null) {
            transaction.hide(mCollectTopicFragment!!)
        }

        if(mStoryFragment != null) {
            transaction.hide(mStoryFragment!!)
        }
    }
}
