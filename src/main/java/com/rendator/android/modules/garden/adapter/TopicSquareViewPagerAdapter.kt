/*
 * Gives a view pager a single tab. Its one page is a FollowedTopicFragment built with argument 1
 * and the tab's title.
 */
package com.rendator.android.modules.garden.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.rendator.android.modules.garden.fragment.FollowedTopicFragment

class TopicSquareViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * The page count and the titles both come from this array, so each entry adds one tab.
     */
    private val array = arrayOf("全部")
    override fun getItem(position: Int): Fragment = FollowedTopicFragment.getInstance(1,array[position])

    override fun getCount(): Int = array.size

    override fun getPageTitle(position: Int): CharSequence? = array[position]
}
