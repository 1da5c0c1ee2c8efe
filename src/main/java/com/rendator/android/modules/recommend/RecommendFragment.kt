/*
 * Shows recommendations similar to one topic in a two-column grid whose first item spans the full
 * width. initView reads the topic id and scroll flag from the arguments set by newInstance, sets
 * up the layout and spacing, requests page 1 and builds the adapter from the result. mPageNum is
 * shared with loadMore, which asks for later pages and appends them to that same adapter. A
 * successful first load is also passed to callback, and each failure only shows a toast.
 */
package com.rendator.android.modules.recommend

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.modules.topic.adapter.RecommendAdapter
import com.rendator.android.netdata.index.SimilarResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.SimilarReq
import com.rendator.android.utils.ThrowableUtil
import com.rendator.support.data.DataCenter
import kotlinx.android.synthetic.main.recycler_view_recommend.*

class RecommendFragment : BaseModuleFragment() {

    // Lets the host receive the full page-1 response each time initView's request succeeds.
    interface Callback{
        fun onReload(similarResp:SimilarResp)
    }

    var callback: Callback? = null
    private var mTopicId:String? = null
    private var mAdapter: RecommendAdapter? = null
    // The next page for loadMore: 0 until the first page arrives, then 2, then one higher for each
    // page that loads.
    private var mPageNum = 0
    companion object {
        private const val TOPIC_ID = "topic_id"
        private const val ENABLE_SCROLL = "enable_scroll"
        fun newInstance(topicId:String,enableScroll:Boolean=false): RecommendFragment {
            val fragment = RecommendFragment()
            val bundle = Bundle()
            bundle.putString(TOPIC_ID,topicId)
            bundle.putBoolean(ENABLE_SCROLL,enableScroll)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initView() {
        mTopicId = arguments?.getString(TOPIC_ID)
        val enableScroll = arguments?.getBoolean(ENABLE_SCROLL)?:false
        rvRecommend.isNestedScrollingEnabled = enableScroll
        val layoutManager = GridLayoutManager(activity as Context,2)
        // The first item spans the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 2 spans per row, position 0 takes both spans and every later item takes
                // one, so items 1 and 2 share the second row.
                return if (position<1) 2 else 1
            }
        }
        rvRecommend.layoutManager = layoutManager
        rvRecommend.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                // Positions shift down by one, so the full-width header becomes -1 and gets no
                // spacing. Adapter position 1 becomes 0, which is even: the left column, with 20
                // outer left and 10 inner right. Position 2 becomes 1: the right column, with 10
                // inner left and 20 outer right. The gutter between columns is therefore 20,
                // matching the outer edges.
                var itemPosition:Int = parent?.getChildAdapterPosition(view) ?:0
                itemPosition -= 1
                if(itemPosition<0){
                    outRect?.top = 0
                    outRect?.left = 0
                    outRect?.right = 0
                    outRect?.bottom = 0
                }else if(itemPosition%2==0){
                    outRect?.top = 10
                    outRect?.left = 20
                    outRect?.right = 10
                    outRect?.bottom = 20
                }else{
                    outRect?.top = 10
                    outRect?.left = 10
                    outRect?.right = 20
                    outRect?.bottom = 20
                }
            }
        })

        // Without a topic id no request is made, and the list stays empty.
        if(!TextUtils.isEmpty(mTopicId)){
            disposables?.add(SCommonModel.similarRecommend(SimilarReq(mTopicId!!,DataCenter.getUserId(),1,"topicView"))
                    .subscribe({response ->
                        mAdapter = response.recommends?.let { RecommendAdapter(it) }
                        rvRecommend.adapter = mAdapter
                        // Page 1 is already loaded, so loadMore starts at page 2.
                        mPageNum = 2
                        callback?.onReload(response)
                    },{
                        val message = ThrowableUtil.getMessage(it)
                        Toast.makeText(requireActivity(), message,Toast.LENGTH_SHORT).show()
                    }))
        }
    }

    private fun loadMore(){
        if(!TextUtils.isEmpty(mTopicId)){
            // Requests page mPageNum with the same parameters as the first load. The counter
            // advances only on success, so a failed page is requested again on the next call.
            disposables?.add(SCommonModel.similarRecommend(SimilarReq(mTopicId!!, DataCenter.getUserId(), mPageNum, "topicView"))
                    .subscribe({
                        it.recommends?.let { it1 -> mAdapter?.addTopics(it1) }
                        mPageNum++
                    },{
                        val message = ThrowableUtil.getMessage(it)
                        Toast.makeText(requireActivity(), message,Toast.LENGTH_SHORT).show()
                    }))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.recycler_view_recommend
    }
}
