/*
 * Supplies a fixed list of BaseMineTopicFragment pages to a pager.
 */
package com.rendator.android.modules.order.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.rendator.android.modules.order.fragment.BaseMineTopicFragment

import java.util.ArrayList

class MineGiveAdapter(fragmentManager: FragmentManager, private val fragments: ArrayList<BaseMineTopicFragment>) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        // Position indexes straight into the list, so page count and order match it exactly.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
