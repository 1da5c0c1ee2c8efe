/*
 * Loads pages of theme items for one garden id and tab, converts each item into a topic waterfall
 * entry and shows the entries in a two-column grid. lazyLoad is the single entry point: the host
 * calls it, and the scroll listener calls it when scrolling stops near the end. checkParams reads
 * the tab, id and init flag from the arguments on the first call. The bLoadding flag prevents
 * overlapping requests. onGoodsLoaded creates the adapter on the first result and sets moreData
 * and goodsPageNum for the next request. Headers in a response are passed to an optional
 * HeaderListener.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.netdata.theme.ThemePage
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.trade.data.info.TopicInfo
import com.rendator.trade.data.waterfall.WaterFallInfo
import com.rendator.trade.data.waterfall.internal.TopicWaterFallInfo

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_sub_discovery.*

class GoodsFragment : BaseFragment() {
    companion object {

        /**
         * Passing shouldInit as false makes the first lazyLoad return without a request; later
         * calls go ahead.
         */
        fun getInstance(tab: Int, id: String, shouldInit: Boolean = true): GoodsFragment {
            val fragment = GoodsFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            bundle.putString("id", id)
            bundle.putBoolean("should_init", shouldInit)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var goodAdapter: NewTopicAdapter? = null
    private var headerListener: FeedIndexFragment.HeaderListener? = null
    var goodsPageNum = 1

    private var tab: Int = -1
    private var gardenId: String? = null
    private var moreData: Boolean = true
    private var shouldInit: Boolean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_discovery
    }

    override fun initView() {
        // The cast to LinearLayoutManager also works for the GridLayoutManager set in
        // onGoodsLoaded, because GridLayoutManager extends it.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (!moreData) return
                val layoutManger = (recyclerView?.layoutManager as? LinearLayoutManager)
                val totalCount = recyclerView?.adapter?.itemCount
                val lastItem = layoutManger?.findLastVisibleItemPosition()
                val visableCount = recyclerView?.childCount
                // load the next page once scrolling stops within 3 items of the end
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastItem
                                ?: 0) >= (totalCount
                                ?: 0) - 3
                        && (visableCount
                                ?: 0) > 0) {
                    // For example, with 40 items, stopping while position 37 is the last one
                    // visible triggers a load because 37 >= 40 - 3.
                    lazyLoad()
                }
            }
        })
    }

    protected fun setBLoadding(loadding: Boolean) {
        bLoadding = loadding
    }

    private var bLoadding = false

    override fun lazyLoad() {
        if (!checkParams()) return
        // Drops scroll-triggered calls while a request is in flight; both callbacks below clear
        // the flag, so after a failure the next scroll can retry.
        if (bLoadding) return
        bLoadding = true

        // The third argument is 1 only for the first page, and tab is sent one higher than the
        // stored value.
        val disposable = SCommonModel.getThemeList(gardenId!!, goodsPageNum, if (goodsPageNum == 1) 1 else 0, tab + 1).subscribe(Consumer {
            it.header?.let {
                headerListener?.onHeaderFetch(it)
            }
            onGoodsLoaded(it)
            setBLoadding(false)

        }, Consumer {
            Toast.makeText(requireActivity(), it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
            setBLoadding(false)
        })
        // The subscription is kept in the inherited disposables collection, which may be null.
        disposables?.add(disposable)
    }

    fun onGoodsLoaded(themePage: ThemePage) {
        val items = ArrayList<WaterFallInfo<Any>>()
        themePage.list?.forEach {
            items.add(convert(it))
        }

        // The adapter and grid are created from the first result, not in initView. If the activity
        // is gone at that point, the items are dropped, but the page number still advances.
        if (goodAdapter != null) {

            if (goodsPageNum == 1) goodAdapter?.setData(items) else goodAdapter?.addMoreData(items)
        } else {
            activity?.let {
                goodAdapter = NewTopicAdapter(it, items)
                recyclerView.adapter = goodAdapter
                recyclerView.layoutManager = GridLayoutManager(it, 2)
                recyclerView.addItemDecoration(TopicItemSpaceDecoration())
            }
        }
        // A page counts as full only at exactly 20 items; any other size stops the scroll listener
        // from loading more.
        moreData = (themePage.list?.size ?: 0) == 20
        // The next page comes from the server's page number: pageNum 3 gives 4, and a null pageNum
        // resets to 1.
        goodsPageNum = (themePage.pageNum ?: 0) + 1
    }

    fun setHeaderListener(listener: FeedIndexFragment.HeaderListener) {
        headerListener = listener
    }

    fun scrollToTop() {
        // Lists over 20 items jump to the top, shorter ones scroll there smoothly, and an empty
        // list does nothing.
        if ((recyclerView.adapter?.itemCount ?: 0) > 20) {
            recyclerView.scrollToPosition(0)
        } else if ((recyclerView.adapter?.itemCount ?: 0) > 0) {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    private fun checkParams(): Boolean {
        // -1 marks an unset tab and is also the fallback with no arguments; a missing "tab" key
        // makes getInt return 0.
        if (tab == -1) tab = arguments?.getInt("tab") ?: -1
        if (gardenId == null) gardenId = arguments?.getString("id")
        if (tab == -1 || TextUtils.isEmpty(gardenId)) return false
        // should_init only decides the first call; later calls go ahead
        if (shouldInit == null) {
            shouldInit = arguments?.getBoolean("should_init")
            if (shouldInit != true) return false
        }
        return true
    }

    // Copies the display fields of the theme item into a new TopicInfo wrapped in a
    // TopicWaterFallInfo; the final cast is unchecked.
    fun convert(themeItem: ThemeItem): WaterFallInfo<Any> {
        val source = TopicWaterFallInfo()

        source.data = TopicInfo()
        source.data.run {
            price = themeItem.price
            topicId = themeItem.topicId
            homeCity = themeItem.homeCity
            setIsMerchant(themeItem.isMerchant)
            userName = themeItem.userName
            topicTitle = themeItem.topicTitle
            topicLikeCount = themeItem.topicLikeCount
            priceType = themeItem.priceType
            userAvatar = themeItem.userAvatar
            topicPic = themeItem.topicPic
        }
        return source as WaterFallInfo<Any>
    }
}
