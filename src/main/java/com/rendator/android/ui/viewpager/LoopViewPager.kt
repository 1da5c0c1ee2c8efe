package com.rendator.android.ui.viewpager

import android.content.Context
import android.database.DataSetObserver
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * ViewPager that can be swiped on past either end: the adapter's pages repeat. Page positions
 * reported to listeners run past the adapter's count; position % count is the adapter page.
 */
class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun setAdapter(adapter: PagerAdapter?) {
        val loop = adapter?.let { LoopAdapter(it) }
        super.setAdapter(loop)
        val count = adapter?.count ?: 0
        // Start in the middle of the repeats so there is room to swipe both ways.
        if (count > 1) setCurrentItem(REPEATS / 2 * count, false)
        if (adapter != null && loop != null) adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                loop.notifyDataSetChanged()
                val n = adapter.count
                if (n > 1 && currentItem < n) setCurrentItem(REPEATS / 2 * n, false)
            }
        })
    }

    private class LoopAdapter(private val real: PagerAdapter) : PagerAdapter() {

        override fun getCount(): Int = if (real.count > 1) real.count * REPEATS else real.count

        override fun isViewFromObject(view: View, obj: Any): Boolean = real.isViewFromObject(view, obj)

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
                real.instantiateItem(container, position % real.count)

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
                real.destroyItem(container, position % real.count, obj)

        override fun startUpdate(container: ViewGroup) = real.startUpdate(container)

        override fun finishUpdate(container: ViewGroup) = real.finishUpdate(container)
    }

    companion object {
        private const val REPEATS = 1000
    }
}
