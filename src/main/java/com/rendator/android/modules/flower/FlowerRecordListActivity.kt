/*
 * Shows the flower transaction screen: two FlowerRecordListFragment pages (types 1 and 2) in a
 * tabbed view pager, a header with the flower total and frozen count, and a title that appears as
 * the app bar collapses. mFragments and mTitles must be filled by initData before findViews builds
 * the adapter and tabs from them. The counts arrive as route extras through ARouter injection, and
 * updateFlowers lets other code refresh the total.
 */
package com.rendator.android.modules.flower

import android.graphics.drawable.ColorDrawable
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.flower.adapter.FlowerRecordListVpAdapter
import com.rendator.android.modules.flower.dialog.FlowerFrozenIntroduceDialog
import com.rendator.android.modules.flower.fragment.FlowerRecordListFragment
import com.rendator.common.basic.util.Logger
import kotlinx.android.synthetic.main.activity_flower_record_list.*
import org.jetbrains.anko.dip
import kotlin.jvm.JvmField

/**
 * 红花交易列表
 */
@Route(path = "/app/activity_flower_record_list")
class FlowerRecordListActivity : BaseActivity() {

    /**
     * Offset threshold for showing the title; 0 means not yet measured, so it is computed on the
     * first offset callback.
     */
    private var mDistanceHeight = 0

    @Autowired(name = "flower")
    @JvmField
    var mFlowers = 0

    @Autowired(name = "lockFlower")
    @JvmField
    var mLockFlowers = 0

    private val mFragments: ArrayList<Fragment> = ArrayList()

    private val mTitles: ArrayList<String> = ArrayList()

    /**
     * Built on first use in findViews and holds the same list objects, so their contents at that
     * moment become the pages.
     */
    private val mVpAdapter by lazy {
        FlowerRecordListVpAdapter(supportFragmentManager, mFragments, mTitles)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_flower_record_list
    }

    override fun initData() {
        mFragments.clear()
        mFragments.add(FlowerRecordListFragment.newInstance(1))
        mFragments.add(FlowerRecordListFragment.newInstance(2))
        mTitles.clear()
        mTitles.add("交易记录")
        mTitles.add("其他记录")
    }

    override fun initTitleBar() {
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.peach)))
                .statusDark(true)
                .create()
                .drawableBar()

        mIvBack.setOnClickListener { finish() }
    }

    override fun setViewsValue() {

    }

    override fun findViews() {
        mVp.adapter = mVpAdapter
        mTl.setViewPager(mVp, mTitles.toTypedArray())
        mVp.currentItem = 0
        // %,d groups digits, e.g. 12345 shows as 12,345 in an English locale.
        mTvFlowerCount.text = String.format("%,d", mFlowers)

        mAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout?, verticalOffset: Int ->

            if (mDistanceHeight == 0) { // 初始化 滚动距离
                val y = mTl.y
                Logger.e("xxxx", y.toString())
                // Back icon height minus app bar height plus 30dp is usually negative, e.g. 48 -
                // 400 + 90 = -262px. Offsets fall from 0 as the bar collapses, so the title shows
                // once the offset drops below this value.
                mDistanceHeight = mIvBack.height - mAppBar.height + dip(30)
            }

            if (verticalOffset < mDistanceHeight) {
                mTvTitle.visibility = View.VISIBLE
            } else {
                mTvTitle.visibility = View.GONE
            }
        })

        // The label is made visible only when flowers are locked; otherwise it keeps its layout
        // visibility.
        if (mLockFlowers > 0) {
            mTvFrozen.visibility = View.VISIBLE
            mTvFrozen.text = "冻结中  $mLockFlowers 朵"
        }
        mTvFrozen.setOnClickListener {
            FlowerFrozenIntroduceDialog().show(supportFragmentManager, "dialog")
        }
    }

    /**
     * Truncates toward zero, e.g. 12.9 becomes 12, then reformats the header.
     */
    fun updateFlowers(flowers: Double) {
        mFlowers = flowers.toInt()
        mTvFlowerCount.text = String.format("%,d", mFlowers)
    }
}
