/*
 * Shows a paged, vertical list of stories with a drawable divider between rows. setViewsValue
 * calls autoRefresh(0). The refresh listener set in findViews resets mPageNum to 1 and calls
 * getData, and load-more increments the page before calling it. getData asks ShareRequestManager
 * for that page, and its callback either builds a new StoryAdapter or appends through setList,
 * based on mPageNum at response time. Each callback path calls finishRefresh so both indicators
 * stop.
 */
package com.rendator.android.activity

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.story.StoryAdapter
import com.rendator.android.netdata.story.StoryIndexResp
import com.rendator.android.network.ShareRequestManager

import kotlinx.android.synthetic.main.activity_story_index.*

import org.json.JSONObject

@Route(path = "/app/story_index")
class StoryIndexActivity : BaseActivity() {
    /**
     * Null until the first successful response, and rebuilt on every page-1 response.
     */
    var mAdapter: StoryAdapter? = null

    private fun getData() {
        // Only the page number is sent, with no search key, so the request can go out at any time.
        ShareRequestManager.storyList(mRequestTag,mPageNum,object : JsonResponseCallback(){
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                // A null model means parsing failed, which reaches the parse-error toast after the
                // let.
                GsonManager.getModel(response, StoryIndexResp::class.java)?.let {
                    if (it.isSuccess) {
                        // The first page makes a new adapter, so a refresh replaces the list. Every
                        // later page goes to setList, which appends it.
                        if (mAdapter == null || mPageNum == 1) {
                            mAdapter = StoryAdapter(this@StoryIndexActivity, it.data.data)
                            mRecyclerView.adapter = mAdapter
                        }  else {
                            mAdapter?.setList(it.data.data)
                        }
                    } else {
                        Toast.makeText(this@StoryIndexActivity, it.err.em, Toast.LENGTH_SHORT ).show()
                    }
                } ?: Toast.makeText(this@StoryIndexActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
            }
            // Stops the spinners and shows the server's message, or the status code when the
            // message is null.
            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                Toast.makeText(this@StoryIndexActivity, error_msg
                        ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    /**
     * One-based page read by getData and again by the success callback to choose between replacing
     * and appending.
     */
    private var mPageNum = 1

    override fun setViewsValue() {
        // Starts a refresh as soon as the views are set, which loads page 1 through the refresh
        // listener.
        mRefreshLayout.autoRefresh(0)
    }

    override fun findViews() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The custom divider drawable is set only when the resource resolves to a drawable.
        ContextCompat.getDrawable(this, R.drawable.white_two_divider)?.let { divider.setDrawable(it) }
        mRecyclerView.addItemDecoration(divider)

        mRefreshLayout.setOnLoadmoreListener {
            mPageNum++
            getData()
        }
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }
    }
    /**
     * Stops both indicators because either a refresh or a load-more may have started the request.
     */
    fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()

    }

    /**
     * Adds 30 pixels below each item.
     */
    class SpaceItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            outRect?.bottom = 30
        }
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("故事")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_story_index
    }
}
