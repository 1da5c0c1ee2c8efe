/*
 * Shows the bid records for one topic in pages, with pull-to-refresh and load-more. The topic id
 * comes from the ARouter field named topic_id. setViewsValue installs an empty adapter and starts
 * an automatic refresh, and the refresh listener resets mPageNum to 1 before calling getData.
 * getData requests the current page: on success, page 1 replaces the adapter data and later pages
 * are appended; on failure, the page number of a failed load-more is rolled back and a toast shows
 * the error. Both callbacks stop the refresh and load-more indicators.
 */
package com.rendator.android.modules.topic

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.topic.adapter.BidRecordAdapter
import com.rendator.android.netdata.bidrecord.BidRecordResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_bid_record_list.*
import org.json.JSONObject

@Route(path = "/app/bid_record_list")
class BidRecordListActivity : BaseActivity() {

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String = ""
    /**
     * Page numbers start at 1; load-more raises this before requesting, and a failed request
     * lowers it again.
     */
    var mPageNum: Int = 1
    var mAdapter: BidRecordAdapter? = null

    override fun initData() {
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }
        mRefreshLayout.setOnLoadMoreListener {
            mPageNum++
            getData()
        }
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("竞拍")
    }

    override fun findViews() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.common_divider)
        drawable?.apply { decoration.setDrawable(this) }
        mRecyclerView.addItemDecoration(decoration)
    }

    override fun setViewsValue() {
        mAdapter = BidRecordAdapter(this, ArrayList())
        mRecyclerView.adapter = mAdapter
        // Fires the refresh listener registered in initData, which loads page 1.
        mRefreshLayout.autoRefresh()
    }

    private fun getData() {
        ShareRequestManager.bidRecord(this.mRequestTag, mTopicId, mPageNum, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                val resp = GsonManager.getModel(response, BidRecordResp::class.java)
                // A response that fails to parse or is not marked successful leaves the list
                // unchanged and shows no message.
                if (resp?.success == true) {
                    if (mPageNum == 1) {
                        // Only a page-1 load clears the data, so a refresh replaces the list while
                        // load-more appends to it.
                        mAdapter?.mData?.clear()
                    }
                    mAdapter?.mData?.addAll(resp.data.list)
                    mAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // If load-more from page 2 to 3 fails, the number goes back to 2, so the next
                // load-more asks for page 3 again; a failed page 1 stays at 1.
                if (mPageNum > 1) mPageNum--
                val message = error_msg ?: resources.getString(R.string.data_net_error)
                Toast.makeText(this@BidRecordListActivity, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_bid_record_list
    }

    /**
     * Stops both indicators because one callback serves both refresh and load-more, and it does
     * not record which one started the request.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }
}
