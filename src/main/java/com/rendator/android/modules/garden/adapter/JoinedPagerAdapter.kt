/*
 * Drives a fragment pager with three fixed pages built once in the constructor: two
 * TopicListFragment instances, made with 0 and 1, then a FollowedTopicFragment. getItem returns
 * those same instances. Each page's title comes from the matching index in titles, so the two
 * arrays must stay the same length and order.
 */
package com.rendator.android.modules.garden.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.fragment.FollowedTopicFragment
import com.rendator.android.modules.garden.fragment.TopicListFragment

class JoinedPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Order matters: position 0 to 2 here lines up with the title at the same index.
     */
    private val fragments = ArrayList<BaseFragment>()

    private val titles = arrayOf("发布", "喜欢", "花园")

    init {
        fragments.add(TopicListFragment.getInstance(0))
        fragments.add(TopicListFragment.getInstance(1))
        fragments.add(FollowedTopicFragment.getInstance())
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The title lookup is not bounds-checked and relies on the pager never asking past getCount.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
