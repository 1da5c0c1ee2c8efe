/*
 * Backs a two-page pager for one user, with FollowedUserFragment at position 0 and
 * FollowedTopicFragment at position 1. Both are created once in init with the same user_id.
 */
package com.rendator.android.modules.garden.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.fragment.FollowedTopicFragment
import com.rendator.android.modules.garden.fragment.FollowedUserFragment

class FollowedTopicUserPagerAdapter(fm : FragmentManager, val user_id : String) : FragmentPagerAdapter(fm) {
    private val fragments = ArrayList<BaseFragment>()
    /**
     * Titles pair with fragments by index, so their order must match the order in init.
     */
    private val titles = arrayOf("用户", "花园")

    init {
        fragments.add(FollowedUserFragment.getInstance(user_id))
        fragments.add(FollowedTopicFragment.getInstance(userId = user_id))
    }

    override fun getItem(position : Int) : Fragment {
        return fragments[position]
    }

    override fun getCount() : Int {
        return fragments.size
    }

    override fun getPageTitle(position : Int) : CharSequence? {
        return titles[position]
    }
}
