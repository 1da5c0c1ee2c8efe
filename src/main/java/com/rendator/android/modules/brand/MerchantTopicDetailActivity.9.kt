package com.rendator.android.modules.brand

import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.adapter.MerchantCommentAdapter
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import java.util.ArrayList

import kotlin.jvm.JvmField

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String = ""

    var mBean: MerchantTopicDetailResp? = null

    var mTabs = ArrayList<Tabs>()
    private var mPrePosition = 0

    /**
     * Pairs a tab label with the section view used for scrolling and for position checks.
     */
    inner class Tabs(var name: String, var view: LinearLayout)

    //region 评论相关
    private fun initCommentView() {
        if (mBean != null && mBean?.comments != null) {

            mBean?.comments?.loginUser?.let {
                Glide.with(this)
                        .load(mBean?.comments?.loginUser?.userAvatar)
                        .into(findViewById<CircleImageView>(R.id.userAvatarComment))
            }

            // A null total falls through to the list branch, which uses an empty list in that
            // case.
            if (mBean?.comments?.total == 0) {
                findViewById<LinearLayout>(R.id.emptyViewComment).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerViewComment).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.emptyViewComment).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerViewComment).visibility = View.VISIBLE

                val list = mBean?.comments?.list ?: arrayListOf()
                var adapter = MerchantCommentAdapter(this, list, mBean?.info?.topicId
                        ?: mTopicId, 4, 2)
                findViewById<RecyclerView>(R.id.recyclerViewComment).adapter = adapter

                // Elvis binds tighter than `>`, so a null total counts as 0 and hides the button.
                // The threshold matches the 4 passed to the adapter.
                if (mBean?.comments?.total ?: 0 > 4) {
                    //显示查看更多按钮
                    findViewById<TextView>(R.id.moreTvComment).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.moreTvComment).setOnClickListener {
                        ARouterAgent.build("/app/comment_list")
                                .withString("topicID", mBean?.info?.topicId
                                        ?: mTopicId).navigation()
                    }
                } else {
                    findViewById<TextView>(R.id.moreTvComment).visibility = View.GONE
                }
            }
        }

        /**
         * This runs after the loginUser avatar load, so the DataCenter login state decides the
         * final image.
         */
        if (DataCenter.isLogin()) {
            Glide.with(this)
                    .load(DataCenter.getUserInfo()!!
                            .avatar)
                    .into(findViewById<CircleImageView>(R.id.userAvatarComment))

        } else {
            findViewById<CircleImageView>(R.id.userAvatarComment).setImageResource(R.drawable.unlogin_icon)
        }

        findViewById<LinearLayout>(R.id.mLlCommentHead).setOnClickListener {
            CommentDialog.newInstance("请输入对物品的评论", -1, mBean?.info?.topicId
                    ?: "", true).show(supportFragmentManager, "commentDialog")
        }
    }
    //endregion

    //region Tabs相关
    private fun initTabs() {
        // Clearing first lets initTabs run again without duplicate tabs. Only sections already set
        // to VISIBLE get a tab, so section visibility must be set before this call.
        mTabs.clear()
        //按宝贝 竞拍 砍花 评论 推荐 的顺序 添加tab
        if (findViewById<LinearLayout>(R.id.mLlBanner).visibility == View.VISIBLE) mTabs.add(Tabs("宝贝", findViewById(R.id.mLlBanner)))
        if (findViewById<LinearLayout>(R.id.mLlBid).visibility == View.VISIBLE) mTabs.add(Tabs("竞拍", findViewById(R.id.mLlBid)))
        if (findViewById<LinearLayout>(R.id.mLlReduce).visibility == View.VISIBLE) mTabs.add(Tabs("砍花", findViewById(R.id.mLlReduce)))
        if (findViewById<LinearLayout>(R.id.mLlComment).visibility == View.VISIBLE) mTabs.add(Tabs("评论", findViewById(R.id.mLlComment)))
        if (findViewById<LinearLayout>(R.id.mLlCommend).visibility == View.VISIBLE) mTabs.add(Tabs("推荐", findViewById(R.id.mLlCommend)))
        initTabsView()
    }

    private fun initTabsView() {
        if (mTabs == null) {
            return
        }
        findViewById<LinearLayout>(R.id.mTabContainerView).removeAllViews()
        val endIndex = mTabs.size - 1
        // An empty mTabs gives the empty range 0..-1, which leaves the tab row blank.
        for (index in 0..endIndex) {
            val view = LayoutInflater.from(this)
                    .inflate(R.layout.common_topic_detail_tab_item, findViewById<LinearLayout>(R.id.mTabContainerView), false)
            val tabTitleTv = view.findViewById<TextView>(R.id.tabTitleTv)
            tabTitleTv.text = mTabs[index].name
            val tabSelectLine = view.findViewById<View>(R.id.tabSelectLine)
            // mPrePosition is 1-based, so the highlight survives a rebuild of the tab row.
            if (mPrePosition == index + 1) {
                tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabSelectLine.visibility = View.VISIBLE
            } else {
                tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                tabSelectLine.visibility = View.INVISIBLE
            }
            findViewById<LinearLayout>(R.id.mTabContainerView).addView(view)
            view.setOnClickListener {
                //Tab点击事件
                //滑动到当前tab位置
                findViewById<NestedScrollView>(R.id.mNestedScrollView).scrollTo(0, mTabs[index].view.y
                        .toInt() - findViewById<LinearLayout>(R.id.mTabContainerView).bottom - findViewById<CustomToolbar>(R.id.toolbar).height + 1)
            }
        }
    }

    private fun dealTabsView(y: Int) {
        //currentPosition为1 表示滑动距离大于第一个tab
        //currentPosition为0 表示滑动距离小于第一个tab
        var currentPosition = calcTabsPosition(y)
        setTabsSelected(currentPosition)
    }

    /**
     * Returns how many sections have scrolled under the toolbar and tab bar, which doubles as the
     * 1-based selected tab. For example, if two sections are passed, it returns 2 and the second
     * tab is highlighted. It returns 0 when none are passed and mTabs.size when all are.
     */
    private fun calcTabsPosition(y: Int): Int {
        var position = mTabs.size
        val lastIndex = mTabs.size - 1

        for (index in 0..lastIndex) {
            if (findViewById<LinearLayout>(R.id.mTabContainerView).bottom + y + findViewById<CustomToolbar>(R.id.toolbar).height < mTabs[index].view.top) {
                position = index
                break
            }
        }
        return position
    }

    private fun setTabsSelected(position: Int) {
        // The early return stops every scroll event from repainting the tabs. mPrePosition is
        // updated even when the container turns out empty.
        if (mPrePosition == position) {
            return
        }
        mPrePosition = position
        var childCount = findViewById<LinearLayout>(R.id.mTabContainerView).childCount
        if (childCount <= 0) {
            return
        }
        // When position is 0, index -1 matches no child, so every tab is shown unselected.
        if (position - 1 < childCount) {
            var childView: View
            for (index in 0..(childCount - 1)) {
                childView = findViewById<LinearLayout>(R.id.mTabContainerView).getChildAt(index)
                val tabTitleTv = childView.findViewById<TextView>(R.id.tabTitleTv)
                val tabLineView = childView.findViewById<View>(R.id.tabSelectLine)
                if (index == (position - 1)) {
                    tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                    tabLineView.visibility = View.VISIBLE
                } else {
                    tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                    tabLineView.visibility = View.INVISIBLE
                }
            }
        }
    }
    //endregion
}
