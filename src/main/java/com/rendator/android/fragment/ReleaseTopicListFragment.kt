/*
 * Shows a paged list of release topics for one status code in a RecyclerView inside a
 * pull-to-refresh layout. Pull-to-refresh resets to page 1 and load-more advances the page, and
 * both then call getData, whose callback replaces or extends the adapter's list and toggles the
 * empty view. Reload events from EventBus either defer a refresh until the next onResume through
 * mRefresh or start one at once. The fragment registers on the bus in onCreate and unregisters in
 * onDestroy.
 */
package com.rendator.android.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.adapter.releasetopic.ReleaseTopicAdapter
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.netdata.minerelease.ReleaseTopicResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.SpaceItemDecorationUtil

import kotlinx.android.synthetic.main.fragment_release_topic_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class ReleaseTopicListFragment : BaseFragment() {

    companion object {
        const val STATUS = "status"

        @JvmStatic
        fun newInstance(status : Int) =
            ReleaseTopicListFragment().apply {
                arguments = Bundle().apply {
                    putInt(STATUS, status)
                }
            }
    }

    private var mRefresh = false
    /**
     * Stays 1001 only when no arguments Bundle is set; a Bundle without the key makes getInt
     * return 0.
     */
    private var mStatus = 1001
    private var mPageNum = 1
    private var mAdapter : ReleaseTopicAdapter? = null

    override fun getLayoutId() = R.layout.fragment_release_topic_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        arguments?.run {
            mStatus = getInt(STATUS)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag before loading means one deferred event causes one refresh, not one on
        // every later resume.
        if (mRefresh) {
            mRefresh = false
            lazyLoad()
        }
    }

    @Subscribe
    fun reload(eventOrder : OrderReloadEvent) {
        // With mStatus 1001, an event of type "1001" and args 1 is deferred to onResume; any other
        // combination, including events for other statuses, refreshes right away.
        if (eventOrder.type == mStatus.toString() && eventOrder.args == 1) {
            mRefresh = true
        } else {
            mRefreshLayout.autoRefresh()
        }
    }

    override fun initView() {
        mRefreshLayout.setEnableLoadmore(true)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout : RefreshLayout) {
                mPageNum = 1
                getData()
            }
        })

        mRefreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout : RefreshLayout) {
                // The page is advanced before the request, so onFailure must undo it.
                mPageNum++
                getData()
            }
        })

        // Stays null when the fragment has no activity, and every later adapter access is
        // null-safe.
        mAdapter = activity?.run {
            ReleaseTopicAdapter(this, ArrayList(), mStatus)
        }

        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 30, 0, 0))
        mRecyclerView.adapter = mAdapter
    }

    override fun lazyLoad() {
        mRefreshLayout.autoRefresh()
    }

    /**
     * Both are finished because either a refresh or a load-more may be the request in progress.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

    private fun getData() {
        ShareRequestManager.releaseTopicList(mRequestTag, mStatus, mPageNum, object : JsonResponseCallback() {
            override fun onFailure(statusCode : Int, error_msg : String?) {
                finishRefresh()
                // Page 1 is never lowered, so a failed refresh keeps mPageNum at 1 and a failed
                // load-more retries the same page.
                if (mPageNum > 1) {
                    mPageNum--
                }
                Toast.makeText(activity, error_msg ?: resources.getString(R.string.data_net_error), Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode : Int, response : JSONObject?) {
                finishRefresh()
                val resp = GsonManager.getModel(response, ReleaseTopicResp::class.java)
                if (resp.success == true) {
                    // Page 1 replaces the list and later pages append, so going from page 2 back
                    // to a refresh drops the old items.
                    if (mPageNum == 1) {
                        mAdapter?.mData?.clear()
                    }
                    resp?.run {
                        this.data?.data?.let{
                            mAdapter?.mData?.addAll(it)
                            mAdapter?.notifyDataSetChanged()
                        }

                    }

                    // A null adapter makes the size null rather than 0, so the empty view is
                    // hidden in that case.
                    if (mAdapter?.mData?.size == 0) {
                        mEmptyView.visibility = View.VISIBLE
                    } else {
                        mEmptyView.visibility = View.GONE
                    }
                } else {
                    Toast.makeText(activity, resources.getString(R.string.data_error_parse), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

}
