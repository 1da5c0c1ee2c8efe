/*
 * Builds the main screen's tabs from an ordered map of titles to category ids. All fragments are
 * created up front in init and returned by position. They share one RecycledViewPool.
 */
package com.rendator.android.modules.home.adapter

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.widget.RecyclerView
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.home.fragment.MainCategoryFragment
import com.rendator.android.modules.home.fragment.MainFirstFragment
import com.rendator.android.modules.home.fragment.UserTrackFragment

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragmentList = arrayListOf<BaseFragment>()
    /**
     * Insertion order fixes the tab order. Values are the category ids; the first three are null
     * because their fragments are chosen by index.
     */
    private val cateMap = linkedMapOf<String, Int?>()
    private val recyclerPool = RecyclerView.RecycledViewPool()

    init {
        cateMap["全部"] = null
        cateMap["足迹"] = null
        cateMap["品牌"] = null
        cateMap["时尚"] = 1
        cateMap["美妆"] = 2
        cateMap["母婴"] = 3
        cateMap["书籍"] = 4
        cateMap["居家"] = 5
        cateMap["数码"] = 6
        cateMap["其他"] = 99
        recyclerPool.setMaxRecycledViews(0, 10)

        // Indices 0 to 2 pick special fragments. From index 3 on, the title and category id go to
        // MainCategoryFragment.
        cateMap.entries.forEachIndexed { index, entry ->
            val fragment: BaseFragment = when (index) {
                0 -> MainFirstFragment.newInstance()
                1 -> UserTrackFragment.newInstance(entry.key)
                2 -> MainCategoryFragment.newInstance(entry.key, isMerchant = true)
                else -> MainCategoryFragment.newInstance(entry.key, entry.value)
            }.apply {
                viewPool = recyclerPool
            }
            fragmentList.add(fragment)
        }
    }

    override fun getItem(position: Int) = fragmentList[position]

    override fun getPageTitle(position: Int): CharSequence? = cateMap.keys.elementAt(position)

    override fun getCount() = cateMap.size
}
