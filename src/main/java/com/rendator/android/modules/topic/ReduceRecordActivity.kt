/*
 * Shows a paged list of records for one topic, whose id arrives as the "topic_id" extra and is
 * injected into mTopicId. findViews gives the RecyclerView a vertical layout and a divider,
 * setViewsValue attaches an empty adapter, and the listeners set in initData route pulls to
 * getData. mPageNum is the shared cursor: refresh resets it to 1 and load-more advances it.
 * getData's callbacks then replace or append the adapter data, or roll the cursor back when a
 * later page fails.
 */
package com.rendator.android.modules.topic

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.topic.adapter.ReduceUserAdapter
import com.rendator.android.netdata.reducerecord.ReduceRecordResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_reduce_record.*

import org.json.JSONObject

class ReduceRecordActivity : BaseActivity() {

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String? = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_reduce_record
    }


    override fun initTitleBar() {
        setCommonWhiteLineToolbar("竞拍")
    }

    override fun findViews() {

        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL)
        val itemDecorationDrawable = ContextCompat.getDrawable(this, R.drawable.common_divider)
        itemDecorationDrawable?.let { decoration.setDrawable(it) }
        mRecyclerView.addItemDecoration(decoration)
    }


    /**
     * Created in setViewsValue; getData fills its mData list and then notifies it.
     */
    var mAdapter: ReduceUserAdapter? = null
    override fun setViewsValue() {
        mAdapter = ReduceUserAdapter(this, arrayListOf())
        mRecyclerView.adapter = mAdapter
        // The fetch runs through the refresh listener registered in initData, which resets the
        // page to 1.
        mRefreshLayout.autoRefresh()
    }

    /**
     * 1-based page sent with each request; it is rolled back on failure, so it stays at the last
     * page that loaded.
     */
    var mPageNum = 1

    override fun initData() {
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // Advanced before the request. If that page fails, getData undoes the step, e.g. 3
            // goes to 4 and back to 3, so the next load-more asks for 4 again.
            mPageNum++
            getData()
        }
    }

    private fun getData() {
        ShareRequestManager.reduceRecord(mRequestTag, mTopicId, mPageNum,
                object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        finishRefresh()
                        val reduceRecord = GsonManager.getModel(response, ReduceRecordResp::class.java)
                        if (reduceRecord.isSuccess) {
                            // Page 1 replaces the list; later pages append to it.
                            if (mPageNum == 1) {
                                mAdapter?.mData?.clear()
                            }
                            mAdapter?.mData?.addAll(reduceRecord.data.list)
                            mAdapter?.notifyDataSetChanged()
                        } else if (mPageNum > 1) {
                            mPageNum--
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        finishRefresh()
                        // Same rewind as above, followed by a toast with the server message or a
                        // generic network error text.
                        if (mPageNum > 1) mPageNum--
                        Toast.makeText(this@ReduceRecordActivity,
                                error_msg ?: resources.getString(R.string.data_net_error),
                                Toast.LENGTH_SHORT).show()
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Ends both animations, since getData does not track whether refresh or load-more started it.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }
}
