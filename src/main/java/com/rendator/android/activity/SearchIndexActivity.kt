/*
 * Searches topics by a typed keyword and shows the results in a two-column grid, one page at a
 * time. The search button, pull-to-refresh and load-more listeners each set mSearchKey or mPageNum
 * and then call getData. getData sends the request through ShareRequestManager, and its callback
 * fills or extends the TopicAdapter. The callback reads mPageNum when the response arrives to
 * decide between replacing and appending. Each callback path calls finishRefresh first, so the
 * refresh layout's indicators stop whether the request succeeds or fails.
 */
package com.rendator.android.activity

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.main.TopicAdapter
import com.rendator.android.netdata.search.SearchTopicListResp
import com.rendator.android.network.ShareRequestManager

import kotlinx.android.synthetic.main.activity_search_index.*

import org.json.JSONObject

@Route(path = "/app/search_index")
class SearchIndexActivity : BaseActivity() {

    /**
     * Empty until the first search, and getData sends nothing while it is empty.
     */
    private var mSearchKey = ""
    /**
     * One-based page number. Load-more increments it, and onFailure steps it back down.
     */
    private var mPageNum = 1

    private fun getData() {
        // A refresh before any search only stops the spinners.
        if (mSearchKey == "") {
            finishRefresh()
            return
        }
        ShareRequestManager.searchTopicList(mRequestTag, mSearchKey, mPageNum, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                // A null model means the response could not be parsed, which falls through to the
                // parse-error toast after the let.
                GsonManager.getModel(response, SearchTopicListResp::class.java)?.let {
                    if (it.isSuccess) {
                        // The first response builds the adapter from its list and leaves the let,
                        // so that list is not appended a second time by addMoreData.
                        if (mAdapter == null) {
                            mAdapter = TopicAdapter(this@SearchIndexActivity, it.data.list)
                            mRecyclerView.adapter = mAdapter
                            return@let
                        } else if (mPageNum == 1) {
                            if ((mAdapter == null || mAdapter?.mData.isNullOrEmpty())) {
                            } else {
                                mAdapter?.mData?.clear()
                            }
                        }
                        mAdapter?.addMoreData(it.data.list)
                    } else {
                        Toast.makeText(this@SearchIndexActivity, it.err.em, Toast.LENGTH_SHORT ).show()
                    }
                } ?: Toast.makeText(this@SearchIndexActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // Undoes the load-more increment so the same page is asked for again. For example,
                // a failed page 3 leaves mPageNum at 2, and page 1 stays at 1.
                if (mPageNum > 1) mPageNum--
                Toast.makeText(this@SearchIndexActivity, error_msg
                        ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private var mAdapter: TopicAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setViewsValue() {
        mSearchText.setOnClickListener {

            // Tapping search again with unchanged text does nothing. New text resets paging to 1,
            // hides the keyboard and empties the current grid before loading.
            if (mSearchKey != mInputText.text.toString()) {
                mPageNum = 1
                mSearchKey = mInputText.text.toString()
                val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(mInputText.windowToken, 0)
                mAdapter?.mData?.clear()
                mAdapter?.notifyDataSetChanged()
                mRefreshLayout.autoRefresh()
                getData()
            }
        }
    }

    override fun initData() {
    }

    override fun findViews() {
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }
        mRefreshLayout.setOnLoadmoreListener {
            mPageNum++
            getData()
        }

        // The two-column grid matches the rem(2) test in SpaceItemDecoration.
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.addItemDecoration(SpaceItemDecoration())
    }

    /**
     * Stops both indicators because either a refresh or a load-more may have started the request.
     */
    fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

    class SpaceItemDecoration : RecyclerView.ItemDecoration() {

        /**
         * Pixel offsets: every item gets 40 below and 30 on the right. Positions 0, 2, 4 also get
         * 30 on the left. Position 3 gives 3 rem 2 = 1, so its left is 0.
         */
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            outRect?.bottom = 40
            outRect?.left = 30
            // items in the second grid column get no left offset
            if (parent?.getChildLayoutPosition(view)?.rem(2) == 1) {
                outRect?.left = 0
            }
            outRect?.right = 30
        }
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_search_index
    }
}
