/*
 * Shows one tab of a paged list, where the tab is the position that newInstance stores in the
 * arguments. initView reads that tab, connects refresh and load-more to getData, and sets up the
 * list and an empty view whose text and button target depend on whether the tab is 1. lazyLoad
 * asks the refresh layout to auto-refresh. Each response posts totals over EventBus, replaces or
 * appends the items, and enables load-more only while the server reports a next page. initView
 * must run before any request so that mTabPosition and the adapter are set.
 */
package com.rendator.android.modules.order.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.order.adapter.MineTakerGiverListAdapter
import com.rendator.android.netdata.order.MineTakerGiverBean
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.MineGiverTaker
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_mine_taker_giver_list.*
import org.greenrobot.eventbus.EventBus

class MyTakerGiverFragment : BaseMineTopicFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_mine_taker_giver_list

    companion object {
        private const val TAB = "TAB"
        @JvmStatic
        fun newInstance(position: Int): MyTakerGiverFragment {
            val args = Bundle()
            args.putInt(TAB, position)
            val fragment = MyTakerGiverFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mListAdapter: MineTakerGiverListAdapter? = null

    private var mTabPosition = 0
    private var mPageNum = 1

    override fun initView() {
        // Missing arguments leave the tab at 0, so the empty view takes the non-1 branch.
        arguments?.let { mTabPosition = it.getInt(TAB) }
        mRefreshLayout.setOnRefreshListener {
            // Refresh restarts at page 1 so that getData clears the adapter before it adds the new
            // list.
            mPageNum = 1
            getData()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // The page number is advanced before the request, and a failed load-more steps it
            // back.
            mPageNum += 1
            getData()
        }

        // With no attached activity the adapter stays null, and every later mListAdapter?. call is
        // skipped.
        mListAdapter = activity?.let { MineTakerGiverListAdapter(it, ArrayList()) }
        mEmptyRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mEmptyRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 20, 0, 0))
        mEmptyRecyclerView.adapter = mListAdapter
        mEmptyRecyclerView.setEmptyView(mEmptyView)
        emptyConfirm.setOnClickListener {
            // Tab 1 opens a detail route with fixed extras, and any other tab opens a publish
            // route with a preset hash tag.
            if (mTabPosition == 1) {
                ARouterAgent
                    .build("/app/theme_detail")
                    .withInt("code", 305)
                    .withInt("id", 1804)
                    .withInt("parentType", 6)
                    .withInt("tabIndex", 1)
                    .navigation()
            } else {
                ARouterAgent
                    .build("/app/publish_treasure")
                    .withParcelable("hash_tag", HashTag(0, "#只送有缘人#", 6))
                    .navigation()
            }

        }
        if (mTabPosition == 1) {
            emptyDes.text = "暂未申请任何宝贝"
            emptyConfirm.text = "去选宝贝"
        } else {
            emptyDes.text = "当前暂无记录可以去花园赠送宝贝哦~"
            emptyConfirm.text = "立即去送"
        }
    }

    override fun lazyLoad() {
        mRefreshLayout.autoRefresh()
    }

    private fun getData() {
        val mineGiverTaker = MineGiverTaker(mTabPosition, mPageNum, 10)
        val disposable = SCommonModel.mineTakerGiver(mineGiverTaker).subscribe(
            { resp ->
                finishRefresh()
                // Totals are posted on every success, load-more pages included, so subscribers
                // always get the latest counts.
                EventBus.getDefault().post(MineTakerGiverBean(resp.giveTotal, resp.takeTotal,resp.garden))
                // Page 1 replaces the list and later pages append to it, so a refresh doesn't
                // duplicate rows.
                if (mPageNum == 1) {
                    mListAdapter?.mData?.clear()
                }
                resp.list?.let { mListAdapter?.mData?.addAll(it) }
                mListAdapter?.notifyDataSetChanged()
                mRefreshLayout.setEnableLoadMore(resp.nextPage)
            },
            object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    // The guard keeps the page at least 1, so a failed page 3 leaves 2 and a
                    // failed refresh stays at 1.
                    if (mPageNum > 1) mPageNum -= 1
                    finishRefresh()
                }
            }
        )
        // The subscription is tracked only when disposables is non-null.
        disposables?.add(disposable)
    }

    /**
     * Both finish calls run for either kind of request, which stops whichever indicator is active.
     * The result is false when the synthetic view lookup returns null, and callers here ignore it.
     */
    private fun finishRefresh(): Boolean {
        return if (mRefreshLayout == null) {
            false
        } else {
            mRefreshLayout.finishRefresh()
            mRefreshLayout.finishLoadMore()
            true
        }
    }

}
