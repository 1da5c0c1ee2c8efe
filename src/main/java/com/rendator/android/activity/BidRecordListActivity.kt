/*
 * Shows a paged list of bid records for one topic, loaded through ShareRequestManager.bidRecord
 * and bound to a BidUserAdapter inside a pull-to-refresh layout. The topic id arrives as the route
 * extra "topic_id". Pull-down resets to page 1 and replaces the list, while load-more advances
 * mPageNum and appends. Because BaseActivity calls initData before setViewsValue, the refresh
 * listeners are registered before autoRefresh triggers the first load.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.adapter.topicdetail.BidUserAdapter
import com.rendator.android.netdata.bidrecord.BidRecordResp
import com.rendator.android.network.ShareRequestManager
import kotlin.jvm.JvmField
import org.json.JSONObject

@Route(path = "/app/bid_record_list")
class BidRecordListActivity : BaseActivity() {

    var mPageNum = 1

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: Int = -1

    var mAdapter: BidUserAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_bid_record_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun findViews() {
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@BidRecordListActivity, LinearLayoutManager.VERTICAL, false)
            val divider = DividerItemDecoration(this@BidRecordListActivity, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(this@BidRecordListActivity, R.drawable.common_divider)?.let {
                divider.setDrawable(it)
            }
            addItemDecoration(divider)
        }
    }

    override fun setViewsValue() {
        // The adapter starts with an empty list that getData later fills through mData.
        mAdapter = BidUserAdapter(this, arrayListOf())
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mAdapter
        }

        // autoRefresh fires the refresh listener set in initData, which loads page 1.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("竞拍")
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).apply {
            setOnRefreshListener { refreshLayout ->
                mPageNum = 1
                getData()
            }
            // The page is incremented before the request and is rolled back if the request
            // fails.
            setOnLoadmoreListener { refreshLayout ->
                mPageNum++
                getData()
            }
        }
    }

    private fun getData() {
        ShareRequestManager.bidRecord(mRequestTag, mTopicId, mPageNum, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // The guard keeps the page at 1 or more; for example, a failed load of page 3 goes
                // back to 2.
                if (mPageNum > 1) mPageNum--
                Toast.makeText(this@BidRecordListActivity, error_msg
                        ?: resources.getString(R.string.data_net_error), Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                val resp = GsonManager.getModel(response, BidRecordResp::class.java)
                if (resp?.success == true) {
                    // Page 1 replaces the existing rows and later pages append, so a refresh after
                    // scrolling does not duplicate data.
                    if (mPageNum == 1) {
                        mAdapter?.mData?.clear()
                    }
                    mAdapter?.mData?.addAll(resp.data.list)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Both indicators are stopped because the callback does not know whether a refresh or a
     * load-more started the request.
     */
    private fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore()
    }
}
