/*
 * Shows the user's published topics as a paged, pull-to-refresh list, filtered by a status
 * category picked from a row of tab views. initView reads the starting category index from the
 * arguments, builds the tabs, and wires the adapter and the refresh and load-more listeners.
 * lazyLoad requests one page for the current mPageNum and mCate and appends the results. Picking a
 * tab restyles the row, changes mCate and triggers a refresh. The refresh listener resets the page
 * to 0 and clears the list before loading again, so mPageNum is shared by the listeners and the
 * server response.
 */
package com.rendator.android.modules.order.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.order.adapter.ReleaseTopicAdapter
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil

import kotlinx.android.synthetic.main.fragment_my_send_topic_list.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dip

class MySendTopicListFragment : BaseMineTopicFragment() {
    private var mAdapter:ReleaseTopicAdapter? = null
    private var mPageNum = 0
    private var mCate = "all"
    /**
     * Index into tabs and types. For example, 2 selects the tab "审核中" and the request value
     * "audit".
     */
    private var mCurrentCateIndex:Int? = 0
    companion object {
        val tabs = arrayListOf("全部", "上架", "审核中", "下架")
        /**
         * tabSelect indexes this list by tab position, so it must stay the same length and order
         * as tabs.
         */
        val types = arrayListOf("all", "online", "audit", "offline")
        val CATE_INDEX_KEY = "cateIndex"
        fun newInstance(cateIndex :Int? = 0):MySendTopicListFragment{
            val bundle = Bundle().apply {
                // A null index leaves the bundle without the key, so initView falls back to 0.
                cateIndex?.let {
                    putInt(CATE_INDEX_KEY,it)
                }
            }
            return MySendTopicListFragment().apply { arguments = bundle }
        }
    }

    override fun initView() {
        arguments?.let {
            mCurrentCateIndex = it.getInt(CATE_INDEX_KEY,0)
        }
        initTabs()
        mAdapter = activity?.let { ReleaseTopicAdapter(it, arrayListOf()) }
        mRecyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0,30,0,0))
        mRecyclerView.adapter = mAdapter
        mRefreshLayout.setOnRefreshListener {
            // Paging is reset and the list cleared before loading, so the first page replaces the
            // old rows instead of being appended to them.
            mPageNum = 0
            mAdapter?.mData?.clear()
            mAdapter?.notifyDataSetChanged()
            lazyLoad()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request, and the error handler steps it back.
            mPageNum++
            lazyLoad()
        }
        empty_image.setImageResource(R.drawable.def_img_my_publish_list)
    }



    override fun lazyLoad() {
        disposables?.add(SCommonModel.mineTopicList(mPageNum,mCate).subscribe({
            finishLoad()
            // The page number from the response overrides the local counter.
            mPageNum = it.pageNum
            mRefreshLayout.setEnableLoadMore(it.nextPage)
            mAdapter?.mData?.addAll(it.topics)
            mAdapter?.notifyDataSetChanged()
            // The total list is broadcast on the default EventBus for any subscriber.
            EventBus.getDefault().post(it.totalList)
            if (mAdapter?.itemCount ==0) mEmptyView.visibility = View.VISIBLE else mEmptyView.visibility = View.GONE
        },object :ThrowableConsumer(){
            override fun accept(msg: String) {
                Toast.makeText(requireActivity(),msg,Toast.LENGTH_SHORT).show()
                // This undoes the load-more increment so a retry asks for the same page again, and
                // never drops below 0.
                if (mPageNum > 0) mPageNum--
                finishLoad()
            }
        }))
    }

    private fun finishLoad() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

    private fun initTabs() {
        cateContainer.removeAllViews()
        tabs.forEach {
            activity?.let { it1 ->
                (LayoutInflater.from(it1).inflate(R.layout.order_list_cate_item, null) as TextView).also { tab ->
                    tab.text = it
                    cateContainer.addView(tab)
                }
            }
        }
        // This second pass sizes each inflated tab and sets its initial style. Tab 0 is
        // highlighted, and the others get a 10dp start margin and the normal look.
        for (i in 0..(cateContainer.childCount - 1)) {
            val tv = cateContainer.getChildAt(i) as TextView
            val lp = tv.layoutParams as LinearLayout.LayoutParams
            lp.width = requireActivity().dip(56f)
            lp.height = requireActivity().dip(28f)
            if (i != 0) {
                lp.marginStart = requireActivity().dip(10)
                tv.setBackgroundResource(R.drawable.order_list_cate_item_bg_n)
                activity?.let {
                    tv.setTextColor(ContextCompat.getColor(it,R.color.colorCharcoal))
                }

            } else {
                tv.setBackgroundResource(R.drawable.order_list_cate_item_bg_p)
                activity?.let {
                    tv.setTextColor(ContextCompat.getColor(it,R.color.colorGreenThree))
                }
            }
            val index = i
            tv.setOnClickListener {
                tabSelect(index)
            }
            tv.layoutParams = lp
        }
        mCurrentCateIndex?.let {
            // A nonzero, in-range index goes through tabSelect, which also sets mCate and
            // auto-refreshes. Index 0 keeps "all" without a refresh here, and an out-of-range
            // value such as 7 is ignored.
            if (it!=0 && it < cateContainer.childCount) tabSelect(it)
        }
    }

    private fun tabSelect(position: Int) {
        for (i in 0..(cateContainer.childCount - 1)) {
            val tv = cateContainer.getChildAt(i) as TextView
            if (i != position) {
                tv.setBackgroundResource(R.drawable.order_list_cate_item_bg_n)
                activity?.let {
                    tv.setTextColor(ContextCompat.getColor(it,R.color.colorCharcoal))
                }
            } else {
                tv.setBackgroundResource(R.drawable.order_list_cate_item_bg_p)
                activity?.let {
                    tv.setTextColor(ContextCompat.getColor(it,R.color.colorGreenThree))
                }
            }
        }
        // mCate is set before autoRefresh, so the refresh listener's lazyLoad requests the new
        // category.
        mCate = types[position]
        mRefreshLayout.autoRefresh() //自动刷新
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_send_topic_list
    }
}
