/*
 * Shows a two-column grid of topics that loads page by page from one of two endpoints, chosen by
 * mType. Pull-to-refresh sets mPageNum to 1 and load-more increments it, and both then call
 * getData. On success, page 1 replaces the adapter's items and later pages are appended. When a
 * load fails, the page number steps back. Any mType other than "available" or "topic_list" leaves
 * the toolbar title unset and means getData sends no request.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.adapter.main.TopicAdapter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.available.AvailableIndexResp
import com.rendator.android.netdata.personal.PersonalTopicShareResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.SpaceItemDecorationUtil

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_topic_list.*

import org.json.JSONObject

/**
 * This activity is reached through ARouter at this path, and the generated injector fills mType
 * and mUserId.
 */
@Route(path = "/app/available_index")
class TopicListActivity : BaseActivity(){
    /**
     * This is the 1-based page to request next. The refresh listeners change it before each
     * getData call, and failed loads past page 1 step it back.
     */
    private var mPageNum: Int = 1
    /**
     * This is assigned in initRecyclerView, so it must be set before any response callback in
     * getData reads it.
     */
    lateinit var mAdapter: TopicAdapter

    @JvmField
    @Autowired(name = "type")
    var mType: String = ""

    //用户id
    @JvmField
    @Autowired(name = "user_id")
    var mUserId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId(): Int = R.layout.activity_topic_list

    /**
     * For any other mType, no toolbar title is set.
     */
    override fun initTitleBar() {
       if(mType == "available"){
            setCommonWhiteLineToolbar("可白拿物品")
       }else if(mType == "topic_list"){
           setCommonWhiteLineToolbar("分享的宝贝")
       }
    }

    override fun initData() {
    }

    override fun findViews() {
        initRecyclerView()

    }

    /**
     * The adapter starts with an empty list, and getData fills it.
     */
    private fun initRecyclerView() {
        val gridLayoutManager = GridLayoutManager(this, 2)
        mRecyclerView.setLayoutManager(gridLayoutManager)
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(30,30,30,10))
        mAdapter = TopicAdapter(this, ArrayList<TopicBean>())
        mRecyclerView.setAdapter(mAdapter)
    }


    /**
     * Both branches share the same flow and differ only in the request and the response type.
     */
    private fun getData() {
        if(mType == "available"){
            ShareRequestManager.availableTopicList(mRequestTag, mPageNum, object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String?) {
                    // This runs before anything else, so the refresh header or load-more footer
                    // stops spinning whatever the outcome.
                    finishRefresh()
                    // This undoes the increment from onLoadmore so the next load-more retries the
                    // same page. For example, a failed load of page 3 returns mPageNum to 2, while
                    // page 1 is never lowered.
                    if (mPageNum > 1) mPageNum--
                    Toast.makeText(this@TopicListActivity, error_msg ?: "服务器 code：" + statusCode, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    finishRefresh()
                    val resp = GsonManager.getModel(response, AvailableIndexResp::class.java)
                    if (resp != null) {
                        if (resp.isSuccess) {
                            // Page 1 clears the old items so a refresh does not duplicate them,
                            // and later pages append.
                            if (mPageNum == 1) {
                                mAdapter.mData.clear()
                            }
                            mAdapter.addMoreData(resp.data.list)
                        } else {
                            if (mPageNum > 1) mPageNum--
                            Toast.makeText(this@TopicListActivity, resp.err.em, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // A null model from GsonManager is reported as a parse error.
                        Toast.makeText(this@TopicListActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }else if(mType == "topic_list"){
            // This requests one user's shared topics, keyed by mUserId, and its items come from
            // resp.data.data instead of resp.data.list.
            ShareRequestManager.userShareList(mRequestTag,mUserId,mPageNum, object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String?) {
                    finishRefresh()
                    if (mPageNum > 1) mPageNum--
                    Toast.makeText(this@TopicListActivity, error_msg ?: "服务器 code：" + statusCode, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    finishRefresh()
                    val resp = GsonManager.getModel(response, PersonalTopicShareResp::class.java)
                    if (resp != null) {
                        if (resp.isSuccess) {
                            if (mPageNum == 1) {
                                mAdapter.mData.clear()
                            }
                            mAdapter.addMoreData(resp.data.data)
                        } else {
                            if (mPageNum > 1) mPageNum--
                            Toast.makeText(this@TopicListActivity, resp.err.em, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this@TopicListActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * Both are finished because the same callbacks serve refresh and load-more, and only one of
     * them is active.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

    override fun setViewsValue() {
        // This asks for an immediate refresh, which loads page 1 through the refresh listener
        // registered below.
        mRefreshLayout.autoRefresh(0)
        mRefreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(layout: RefreshLayout?) {
                // Resetting to 1 makes the success path clear the old items.
                mPageNum=1
                getData()
            }

        })
        mRefreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(layout: RefreshLayout?) {
                // The page is incremented before the request, and the failure paths decrement it
                // again.
                mPageNum++
                getData()
            }

        })
    }

}
