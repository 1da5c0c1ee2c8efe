/*
 * Shows paged recommendations for one topic in a two-column grid. initView fetches page 1, builds
 * the adapter and tells callback via onReload. Each loadMore call fetches the page in mPageNum,
 * appends it to the adapter's data and tells callback via onLoadMore. Both requests are added to
 * the inherited disposables, and both show failures as a toast.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.modules.garden.adapter.DetailRecommendAdapter
import com.rendator.android.netdata.hashtag.DetailRecommendResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.HashtagDetailRecommendReq
import com.rendator.android.utils.ThrowableUtil
import com.rendator.support.data.DataCenter
import kotlinx.android.synthetic.main.recycler_view_recommend.*

class RecommendFragment : BaseModuleFragment() {

    private var mTopicId: String? = null
    // Next page to request: 0 until page 1 arrives, then 2, and it rises by one after each
    // successful loadMore.
    private var mPageNum: Int = 0
    var callback: Callback? = null
    private var mAdapter: DetailRecommendAdapter? = null

    companion object {
        private const val TOPIC_ID = "topic_id"

        /**
         * Only topicId is written to the arguments; initView reads it back under TOPIC_ID.
         */
        fun newInstance(topicId: String?, enableScroll: Boolean = false): RecommendFragment {
            return RecommendFragment().apply {
                arguments = Bundle().apply {
                    putString(TOPIC_ID, topicId)
                }
            }
        }
    }

    override fun initView() {
        mTopicId = arguments?.getString(TOPIC_ID)
        rvRecommend.isNestedScrollingEnabled = false
        val lm = GridLayoutManager(activity, 2)
        rvRecommend.layoutManager = lm
        // With a missing or empty topic id nothing is requested, so the grid keeps no adapter.
        if (!TextUtils.isEmpty(mTopicId)) {
            var subscribe = SCommonModel.hashtagDetailRecommend(HashtagDetailRecommendReq(DataCenter.getUserId(), mTopicId, 1))
                .subscribe({
                        // If the fragment has no activity when the result arrives, mAdapter
                        // becomes null and later loadMore results add nothing.
                        mAdapter = activity?.let { it1 -> DetailRecommendAdapter(it1, it.list, disposables) }
                        rvRecommend.adapter = mAdapter
                        // Page 1 is loaded, so the next loadMore asks for page 2.
                        mPageNum = 2
                        callback?.onReload(it)
                }, {
                    Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                })
            disposables?.add(subscribe)
        }
    }

    fun loadMore() {
        var subscribe =
            SCommonModel.hashtagDetailRecommend(HashtagDetailRecommendReq(DataCenter.getUserId(), mTopicId, mPageNum))
                .subscribe({
                    // The old size is taken before addAll so it marks where the new rows start:
                    // with 20 items and 10 new ones, rows 20 to 29 are reported as inserted.
                    val size = mAdapter?.mData?.size ?: 0
                    mAdapter?.mData?.addAll(it.list)
                    mAdapter?.notifyItemRangeInserted(size, it.list.size)
                    // The page number only advances on success, so a failed page is asked for
                    // again on the next call.
                    mPageNum += 1
                    callback?.onLoadMore(it)
                }, {
                    Toast.makeText(
                        requireActivity(),
                        ThrowableUtil.getMessage(it),
                        Toast.LENGTH_SHORT
                    ).show()
                })
        disposables?.add(subscribe)
    }

    override fun getLayoutId() = R.layout.recycler_view_recommend

    // Lets the host react to each page; onReload fires for page 1 and onLoadMore for each later
    // page.
    interface Callback {
        fun onLoadMore(recommend: DetailRecommendResp)
        fun onReload(recommend: DetailRecommendResp)
    }
}
