package com.rendator.android.modules.brand

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.adapter.MerchantTopicDetailImageAdapter
import com.rendator.android.modules.brand.adapter.MerchantTopicDetailTextAdapter
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.detail.Text
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.trade.data.waterfall.WaterFallInfo
import kotlin.jvm.JvmField
import org.jetbrains.anko.dip
import org.jetbrains.anko.wrapContent

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View ,
    ICustomToolbarOnClick {



    private val mCommendList = ArrayList<WaterFallInfo<Any>>()
    /**
     * Assigned in findViews; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mCommendAdapter: NewTopicAdapter

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String = ""

    private val detailTextList = ArrayList<Text>()

    private val detailImagesList = ArrayList<String>()

    override fun findViews() {

        // Scroll threshold, in pixels, at which the header counts as scrolled past.
        val tabsHeight = Utils.dip2px(this, 245)


        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            // Refresh resets the page counter so the next load-more starts from the first page.
            // The recommended list itself is not reloaded here.
            mPageNum = 1
            presenter.getDetail(mTopicId)
            presenter.getDanmaku(mTopicId)
        }

        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            presenter.getRecommendTopicList(mPageNum)
        }

        findViewById<LinearLayout>(R.id.mLlDetailMore).setOnClickListener {
            // The label text doubles as the expanded/collapsed state, so this literal must match
            // the one set when collapsing, or the toggle stops working.
            if(findViewById<TextView>(R.id.mTvDetailSwitcher).text.equals("查看更多")){
                findViewById<TextView>(R.id.mTvDetailSwitcher).text= "收起"
                val drawable = ContextCompat.getDrawable(this, R.drawable.hide_arrow)
                // setCompoundDrawables uses the drawable's bounds as given, so without setBounds
                // the arrow would draw at zero size.
                drawable?.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                findViewById<TextView>(R.id.mTvDetailSwitcher).setCompoundDrawables(null, null, drawable, null)
                findViewById<RelativeLayout>(R.id.mRlDetail).layoutParams.height = wrapContent
            }else {
                findViewById<TextView>(R.id.mTvDetailSwitcher).text= "查看更多"
                val drawable = ContextCompat.getDrawable(this, R.drawable.more_arrow)
                drawable?.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                findViewById<TextView>(R.id.mTvDetailSwitcher).setCompoundDrawables(null, null, drawable, null)

                // Collapsed height is 210dp; expanding switches to wrap_content so the full text
                // and image lists show.
                findViewById<RelativeLayout>(R.id.mRlDetail).layoutParams.height = dip(210)
                // After collapsing, scroll back so the top of the detail block sits just below the
                // small topic bar and the toolbar, instead of leaving the view scrolled past the
                // shrunken content.
                findViewById<NestedScrollView>(R.id.mNestedScrollView).scrollTo(0, findViewById<RelativeLayout>(R.id.mRlDetail).y.toInt() - findViewById<LinearLayout>(R.id.mSmallTopicView).height - findViewById<CustomToolbar>(R.id.toolbar).height.toInt())
            }
        }

        // Videos scroll horizontally, with SpaceItemDecoration adding a gap to each item's right.
        findViewById<RecyclerView>(R.id.videoRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.videoRecyclerView).addItemDecoration(SpaceItemDecoration())

        findViewById<RecyclerView>(R.id.recordRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewBid).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved.
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        findViewById<RecyclerView>(R.id.recyclerViewBid).addItemDecoration(divider)

        findViewById<RecyclerView>(R.id.recyclerViewReduce).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val divider1 = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider1.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        findViewById<RecyclerView>(R.id.recyclerViewReduce).addItemDecoration(divider1)

        findViewById<RecyclerView>(R.id.recyclerViewComment).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val divider2 = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider2.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        findViewById<RecyclerView>(R.id.recyclerViewComment).addItemDecoration(divider2)

        // Recommended topics are laid out in two columns.
        val layoutManager = GridLayoutManager(
            this,
            2
        )
        findViewById<RecyclerView>(R.id.recyclerViewCommend).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerViewCommend).addItemDecoration(TopicItemSpaceDecoration())

        mCommendAdapter = NewTopicAdapter(this, mCommendList, "topicView", "131")
        findViewById<RecyclerView>(R.id.recyclerViewCommend).adapter = mCommendAdapter

        findViewById<RecyclerView>(R.id.mRvDetailText).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRvDetailText).adapter = MerchantTopicDetailTextAdapter(this, detailTextList)

        findViewById<RecyclerView>(R.id.mRvDetailImage).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRvDetailImage).adapter = MerchantTopicDetailImageAdapter(this, detailImagesList)

        // Toolbar and status bar follow the scroll position relative to the header height
        findViewById<NestedScrollView>(R.id.mNestedScrollView).setOnScrollChangeListener { scrollView: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (scrollY >= tabsHeight) {
                    // Past the header, the small topic view is shown with a white toolbar and dark
                    // status bar icons. Only this branch calls dealTabsView.
                    findViewById<LinearLayout>(R.id.mSmallTopicView).visibility = View.VISIBLE

                    mCustomToolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    mCustomToolbar?.setTitle("物品详情",R.id.title)
                    mCustomToolbar?.setBackgroundRes(R.drawable.toolbar_back_icon, R.id.back)
                    mCustomToolbar?.setBackgroundRes(R.drawable.topic_detail_about_qa_white, R.id.about_qa)
                    UltimateBar.with(this)
                        .statusDrawable(ColorDrawable(Color.WHITE))
                        .statusDark(true)
                        .create().immersionBar()

                    dealTabsView(scrollY)

                } else if (scrollY >= tabsHeight - (mCustomToolbar?.height ?: 0)) {
                    // This band is one toolbar height just below the threshold. With tabsHeight
                    // 735px (245dp at density 3) and a 56px toolbar, it covers scrollY 679 to 734.
                    // The toolbar turns white before the small topic view appears.
                    findViewById<LinearLayout>(R.id.mSmallTopicView).visibility = View.GONE

                    mCustomToolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    mCustomToolbar?.setTitle("物品详情",R.id.title)
                    mCustomToolbar?.setBackgroundRes(R.drawable.toolbar_back_icon, R.id.back)
                    mCustomToolbar?.setBackgroundRes(R.drawable.topic_detail_about_qa_white, R.id.about_qa)
                    UltimateBar.with(this)
                        .statusDrawable(ColorDrawable(Color.WHITE))
                        .statusDark(true)
                        .create().immersionBar()

                } else {
                    findViewById<LinearLayout>(R.id.mSmallTopicView).visibility = View.GONE

                    // Above the band, the toolbar goes translucent with the overlay icons, and the
                    // status bar drawable is cleared with light icons.
                    mCustomToolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTranslucent))
                    mCustomToolbar?.setTitle("", R.id.title)
                    mCustomToolbar?.setBackgroundRes(R.drawable.topic_detail_back_icon ,R.id.back)
                    mCustomToolbar?.setBackgroundRes(R.drawable.topic_detail_qa_icon ,R.id.about_qa)
                    UltimateBar.with(this)
                        .statusDrawable(null)
                        .statusDark(false)
                        .create().immersionBar()
                }
            }
    }

    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State?
        ) {
            // The gap is 30 raw pixels, not dp, so it looks narrower on denser screens. It is also
            // added after the last item.
            outRect.right = 30
        }

    }
}
