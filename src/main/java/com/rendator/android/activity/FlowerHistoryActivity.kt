/*
 * Shows a paged list of flower history entries with pull-to-refresh and load-more. mPageNum is
 * state shared by every path: refresh resets it to 1, load-more increments it before the request,
 * and getData sends whatever value it holds. The response decides whether more pages can be loaded
 * and whether the list is cleared first, and a failed page request rolls the counter back.
 * findViews must register the listeners before setViewsValue calls autoRefresh, which starts the
 * first load.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.history.FlowerHistoryAdapter
import com.rendator.android.netdata.history.FlowerHistoryResp
import com.rendator.android.network.ShareRequestManager

import kotlinx.android.synthetic.main.activity_flower_history.*

import org.json.JSONObject

@Route(path = "/app/flower_history")
class FlowerHistoryActivity : BaseActivity() {

    private var mAdapter: FlowerHistoryAdapter? = null
    /**
     * Page number of the next or in-flight request, starting at 1.
     */
    private var mPageNum = 1

    override fun findViews() {
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }
        mRefreshLayout.setOnLoadmoreListener {
            // Incremented before the request so that getData asks for the following page, for
            // example going from 2 to 3.
            ++mPageNum
            getData()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_flower_history
    }

    override fun initData() {
    }


    override fun initTitleBar() {
        setCommonWhiteLineToolbar("红花明细")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setViewsValue() {
        mAdapter = FlowerHistoryAdapter(this, ArrayList())
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.common_divider)?.let {
            itemDecoration.setDrawable(it)
        }
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.adapter = mAdapter

        mRefreshLayout.autoRefresh()
    }

    /**
     * Both indicators are stopped because one callback serves both refresh and load-more and does
     * not track which one started it.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

    private fun getData() {
        ShareRequestManager.flowersHistory(mRequestTag, mPageNum, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // Undoes the load-more increment so a retry asks for the same page again. If
                // loading page 3 fails, the counter returns to 2 and the next load-more requests
                // 3. Page 1 is never decremented.
                if (mPageNum > 1) mPageNum--
                Toast.makeText(
                    this@FlowerHistoryActivity,
                    error_msg ?: "服务器 code：$statusCode",
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                val model = GsonManager.getModel(response, FlowerHistoryResp::class.java)
                if (model != null && model.isSuccess) {
                    // Load-more stays enabled only while the server reports that another page
                    // exists.
                    mRefreshLayout.setEnableLoadmore(model.data.isNextPage)
                    // Page 1 replaces the whole list, while later pages are passed to setData on
                    // top of the rows already shown.
                    if (mPageNum == 1) {
                        mAdapter?.mData?.clear()
                    }
                    mAdapter?.setData(model.data.data)
                } else {
                    Toast.makeText(
                        this@FlowerHistoryActivity,
                        R.string.data_error_parse,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }
}
