/*
 * Shows one user's paged list of either followers or followed users, chosen by the router-injected
 * type and user_id. Pull-to-refresh resets mPageNum to 1 and load-more raises it; both then call
 * getData, which picks the follower or followed request. A successful response goes to
 * dealRespData, which parses it, clears old rows on page 1, hands the rows to the adapter and
 * turns load-more on or off. setViewsValue starts an automatic refresh, so the first page loads
 * when the screen opens.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.adapter.follow.FollowAdapter
import com.rendator.android.netdata.follow.FollowListResp
import com.rendator.android.network.ShareRequestManager

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_follower_list.*

import org.json.JSONObject

@Route(path = "/app/follow_list")
class FollowListActivity : BaseActivity() {

    /**
     * Created by the first successful response; later responses reuse it.
     */
    private var mAdapter: FollowAdapter? = null

    /**
     * Page of the request in flight, shared by the listeners and callbacks. For example, load-more
     * moves 2 to 3 and a failure moves it back to 2, so the next load-more asks for page 3 again.
     */
    private var mPageNum = 1

    /**
     * Set by router injection. "follower" selects followers; any other value, including the
     * default empty string, selects followed users.
     */
    @Autowired(name = "type")
    @JvmField
    var mType = ""

    /**
     * Stays -1 unless the launching intent carries user_id.
     */
    @Autowired(name = "user_id")
    @JvmField
    var mUserId:Int = -1

    private fun dealRespData(data: JSONObject?) {
        // Called first so the spinners stop even when a null check below returns early.
        finishRefresh()
        val model = GsonManager.getModel(data, FollowListResp::class.java)
        if (model != null) {
            // Follower responses carry rows in data.data and followed responses in data.list. A
            // null at either level returns without touching the list or the load-more flag.
            if (judgeType(mType)) {
                if (model.data == null) {
                    return
                }
                if (model.data.data == null) {
                    return
                }

                mAdapter?.run {
                    // On page 1 the old rows are cleared before the new ones are set, so a refresh
                    // replaces the list.
                    if (mPageNum == 1) {
                        mAdapter?.apply {
                            mData?.clear()
                        }
                    }
                    mAdapter?.setList(model.data.data)
                } ?: run {
                    // The mode string passed here matches the list type.
                    mAdapter = FollowAdapter(this, model.data.data, "follower")
                    mRecyclerView.adapter = mAdapter
                }
            } else {
                if (model.data == null) {
                    return
                }
                if (model.data.list == null) {
                    return
                }

                mAdapter?.run {
                    if (mPageNum == 1) {
                        mAdapter?.apply {
                            mData?.clear()
                        }
                    }
                    mAdapter?.setList(model.data.list)
                } ?: run {
                    mAdapter = FollowAdapter(this, model.data.list, "followed")
                    mRecyclerView.adapter = mAdapter
                }
            }

            // Load-more is enabled only while the response says another page exists.
            mRefreshLayout.setEnableLoadmore(model.data.isNextPage)


        } else {
            // A null model means parsing failed; the spinners were already stopped above.
            Toast.makeText(this, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both are stopped because the request may have come from either a refresh or a load-more.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

    /**
     * The endpoint is chosen again on every call, and both callbacks handle results the same way.
     */
    private fun getData() {
        if (judgeType(mType)) {
            ShareRequestManager.userFollowerList(mRequestTag, mUserId, mPageNum, object : JsonResponseCallback() {
                // On failure the spinners stop and the page number steps back; the shown rows stay as they were.
                override fun onFailure(statusCode: Int, error_msg: String?) {
                    if (mPageNum > 1) {
                        mPageNum--
                    }
                    finishRefresh()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    dealRespData(response)
                }
            })
        } else {
            ShareRequestManager.userFollowedList(mRequestTag, mUserId, mPageNum, object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String?) {
                    if (mPageNum > 1) {
                        mPageNum--
                    }
                    finishRefresh()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    dealRespData(response)
                }
            })
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_follower_list
    }

    override fun findViews() {
        init()
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(layout: RefreshLayout) {
                // A refresh always restarts at page 1.
                mPageNum= 1
                getData()
            }
        })

        mRefreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(layout: RefreshLayout) {
                // The page is raised before the request; onFailure lowers it again.
                mPageNum++
                getData()
            }
        })
    }
    fun init() {
        // Runs from findViews before the listeners are set. The divider drawable is applied only
        // if the resource resolves.
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.common_divider)
        drawable?.let {
            divider.setDrawable(it)
        }
        mRecyclerView.addItemDecoration(divider)
    }
    override fun initData() {
    }

    override fun initTitleBar() {
        // The title follows the same type check as the request.
        setCommonWhiteLineToolbar(if (judgeType(mType)) {
            "粉丝列表"
        } else {
            "关注列表"
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setViewsValue() {
        // Fires the refresh listener, which loads page 1.
        mRefreshLayout.autoRefresh(0)
    }

    // true when the list shows followers, false for followed users
    private fun judgeType(string: String):Boolean{
        return when(string){
            "follower"->true
            else->false
        }
    }
}
