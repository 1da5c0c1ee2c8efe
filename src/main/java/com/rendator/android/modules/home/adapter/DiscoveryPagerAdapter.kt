/*
 * Supplies a two-page ViewPager: the follow feed at position 0 and the discovery feed at position
 * 1.
 */
package com.rendator.android.modules.home.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.fragment.FollowContentFragment
import com.rendator.android.modules.garden.fragment.NewDiscoverySubFragment

class DiscoveryPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Every fragment created by getItem is appended here in the order of creation, so a list index
     * need not match a page position.
     */
    val fragments = arrayListOf<BaseFragment>()

    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> FollowContentFragment.getInstance(false).also { fragments.add(it) }
            else -> NewDiscoverySubFragment.getInstance().also { fragments.add(it) }
        }

    override fun getCount() = 2
}
