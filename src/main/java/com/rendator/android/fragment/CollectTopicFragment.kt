/*
 * Shows the user's collected topic videos in a paged pull-to-refresh list and lets them remove
 * selected ones. A refresh sets mPageNum to 1 and load-more increments it, then getData fetches
 * that page and either replaces or appends the adapter data. Manage mode swaps the button row and
 * puts the adapter into selection mode, and confirming sends the adapter's selected ids. On
 * success it leaves manage mode and refreshes again through lazyLoad.
 */
package com.rendator.android.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.collect.CollectTopicAdapter
import com.rendator.android.netdata.collect.CollectTopicResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.SpaceItemDecorationUtil
import kotlinx.android.synthetic.main.fragment_collect_topic.*
import org.json.JSONObject

class CollectTopicFragment : BaseFragment() {

    var mAdapter: CollectTopicAdapter? = null
    var mPageNum: Int = 1

    override fun getLayoutId(): Int = R.layout.fragment_collect_topic

    companion object {
        @JvmStatic
        fun newInstance(): CollectTopicFragment {
            return CollectTopicFragment()
        }
    }

    override fun initView() {

        // Restarting from page 1 makes the response replace the list instead of appending to it.
        mRefreshLayout.setOnRefreshListener { refreshLayout ->
            mPageNum = 1;
            getData()
        }

        // The page advances before the request, and onFailure steps it back so the next attempt
        // asks for the same page.
        mRefreshLayout.setOnLoadmoreListener { refreshLayout ->
            mPageNum += 1
            getData()
        }

        mCancel.setOnClickListener { manager() }
        mConfirm.setOnClickListener {
            if (mAdapter?.isDelete == true) {
                cancelCollection()
            } else {
                Toast.makeText(activity, "请选择需要删除的视频", Toast.LENGTH_SHORT).show()
            }
        }

        mManager.setOnClickListener {
            // The empty view is shown only when the list has no items, so its visibility decides
            // whether there is anything to manage.
            if (mEmptyView.visibility == View.VISIBLE) {
                Toast.makeText(activity, "没有可以管理的视频", Toast.LENGTH_SHORT).show()
            } else {
                delete()
            }
        }

        // The adapter is built only when an activity is attached; otherwise mAdapter stays null
        // and the later safe calls on it are skipped.
        mAdapter = activity?.let {
            CollectTopicAdapter(it, ArrayList())
        }
        mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 30, 0, 0))
        mRecyclerView.adapter = mAdapter
    }

    override fun lazyLoad() {
        mRefreshLayout.autoRefresh(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 获取收藏话题视频列表
     */
    private fun getData() {
        ShareRequestManager.favTopicList(tag = mRequestTag
                , pageNum = mPageNum
                , callBack = object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // A response can arrive after the view is destroyed, and the synthetic view
                // references would then fail, so the callback stops here.
                if (this@CollectTopicFragment.view == null) return
                finishRefresh()
                val resp = GsonManager.getModel(response, CollectTopicResp::class.java)
                if (resp != null) {
                    if (resp.isSuccess) {
                        // Page 1 means a refresh, so the old items are cleared first. For example,
                        // after pages 1 to 3 are loaded, a pull-to-refresh leaves only the page 1
                        // items.
                        if (mPageNum == 1) {
                            mAdapter?.apply {
                                mData?.clear()
                            }
                        }
                        mAdapter?.addData(resp.data.list)
                        if (mAdapter?.mData?.size == 0) {
                            mEmptyView.visibility = View.VISIBLE
                        } else {
                            mEmptyView.visibility = View.GONE
                        }
                        // Load-more stays enabled only while the server reports a next page.
                        mRefreshLayout.setEnableLoadmore(resp.data.isNext_page)
                    }
                } else {
                    Toast.makeText(activity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                // The page is stepped back before the view check, so it stays correct even when
                // the view is gone. Page 1 is never decremented.
                if (mPageNum > 1) mPageNum -= 1
                if (this@CollectTopicFragment.view == null) return
                finishRefresh()
                Toast.makeText(activity, error_msg
                        ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

    /**
     * 进入管理模式
     */
    private fun delete() {
        mCancel.visibility = View.VISIBLE
        mConfirm.visibility = View.VISIBLE
        mManager.visibility = View.GONE
        mAdapter?.setIsDelete(true)
    }

    /**
     * 退出管理模式
     */
    private fun manager() {
        mCancel.visibility = View.GONE
        mConfirm.visibility = View.GONE
        mManager.visibility = View.VISIBLE
        mAdapter?.setIsDelete(false)
    }

    /**
     * 取消收藏
     */
    private fun cancelCollection() {
        // On a success flag, manager() leaves manage mode and lazyLoad triggers a refresh, which
        // reloads from page 1.
        ShareRequestManager.cancelCollections(tag = mRequestTag
                , paramsList = mAdapter?.mDeleteIds
                , callBack = object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                if (this@CollectTopicFragment.view == null) return
                if (response?.optBoolean("success") == true) {
                    manager()
                    lazyLoad()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                if (this@CollectTopicFragment.view == null) return
                Toast.makeText(activity
                        , error_msg
                ?: "服务器 code：$statusCode"
                , Toast.LENGTH_SHORT).show()
                // Any failure also returns the buttons and the adapter to normal mode.
                manager()
            }
        })
    }
}
