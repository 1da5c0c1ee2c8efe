package com.rendator.android.modules.flower.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

/**
 * Fragments and titles are matched by position; the count comes from mData, so mTitles must be at
 * least as long.
 */
class FlowerRecordListVpAdapter(fragmentManager: FragmentManager, val mData: List<Fragment>, val mTitles: List<String>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

}
