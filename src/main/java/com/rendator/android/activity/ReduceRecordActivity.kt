/*
 * Shows a paged list of reduce records for one topic, loaded through
 * ShareRequestManager.reduceRecord and drawn by ReduceUserAdapter in a vertical RecyclerView with
 * dividers. mTopicId comes from the "topic_id" intent extra and mPageNum tracks the last page
 * asked for. Pull-to-refresh resets to page 1 and load-more moves to the next page, and both go
 * through getData. A failed or unsuccessful load steps mPageNum back so the same page is asked for
 * again.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.topicdetail.ReduceUserAdapter
import com.rendator.android.netdata.reducerecord.ReduceRecordResp
import com.rendator.android.network.ShareRequestManager

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_reduce_record.*

import org.json.JSONObject

class ReduceRecordActivity: BaseActivity() {

    /**
     * Holds -1 when the launch intent carries no "topic_id" extra.
     */
    @JvmField
    @Autowired(name = "topic_id")
    var mTopicId: Int = -1
    /**
     * Starts at 1 and is rolled back on failure, so it always names the next page to retry or the
     * last page that loaded.
     */
    var mPageNum = 1
    var mAdapter: ReduceUserAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }
        // Increments before the request, for example from 2 to 3, and getData undoes this on
        // failure.
        mRefreshLayout.setOnLoadmoreListener {
            mPageNum++
            getData()
        }
    }

    override fun getContentViewId(): Int  = R.layout.activity_reduce_record

    override fun findViews() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.common_divider)?.let {
            itemDecoration.setDrawable(it)
        }

        mRecyclerView.addItemDecoration(itemDecoration)
    }

    override fun setViewsValue() {
        // The adapter starts with an empty list that getData fills or replaces.
        mAdapter = ReduceUserAdapter(this, arrayListOf())
        mRecyclerView.adapter = mAdapter
        // Starts a refresh so the refresh listener set in initData loads page 1.
        mRefreshLayout.autoRefresh()
    }


    override fun initTitleBar() {
        setCommonWhiteLineToolbar("竞拍")
    }

    private fun getData() {
        ShareRequestManager.reduceRecord(mRequestTag, mTopicId, mPageNum, object: JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // Page 1 is never decremented, so a failed refresh retries page 1. Example: a
                // failed load of page 3 sets mPageNum back to 2, and the next load-more asks for
                // page 3 again.
                if (mPageNum > 1) mPageNum--
                Toast.makeText(this@ReduceRecordActivity, error_msg
                        ?: resources.getString(R.string.data_net_error), Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                val result = GsonManager.getModel(response, ReduceRecordResp::class.java)
                if (result.isSuccess) {
                    // A refresh replaces the list, while later pages are appended to it.
                    if (mPageNum == 1) {
                        mAdapter?.mData?.clear()
                    }
                    mAdapter?.mData?.addAll(result.data.list)
                    mAdapter?.notifyDataSetChanged()
                } else if (mPageNum > 1) {
                    mPageNum--
                }
            }

        })
    }

    /**
     * Stops both indicators because this method is not told whether a refresh or a load-more
     * started the request.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }
}
