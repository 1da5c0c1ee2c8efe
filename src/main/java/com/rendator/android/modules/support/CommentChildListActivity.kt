/*
 * Shows one comment thread, identified by mTopicId and mCommId, with pull-to-refresh, load-more
 * and a button that opens a comment input dialog. Both refresh gestures change mPageNum and then
 * call getData, which asks ShareRequestManager for the comment list for that page. On a successful
 * first page the adapter is cleared, the single returned comment node is added and load-more is
 * turned off, so only one page is ever shown. A failure moves the page back and shows the error.
 * When the screen is destroyed it tells FlutterManager so the Flutter side can react.
 */
package com.rendator.android.modules.support

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.flutter.FlutterManager
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.support.adapter.CommentAdapter
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.comment.CommentChildListResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_comment_child_list.*

import org.json.JSONObject

@Route(path = "/app/comment_item_detail")
class CommentChildListActivity : BaseActivity() {

    var mAdapter: CommentAdapter? = null
    /**
     * One-based page number, shared by the refresh listeners and the request callbacks.
     */
    var mPageNum = 1
    //话题id
    @Autowired(name = "topicID")
    @JvmField var mTopicId: String = ""
    //评论id
    @Autowired(name = "commId")
    @JvmField var mCommId: Int = -1

    override fun getContentViewId(): Int {
        return R.layout.activity_comment_child_list
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("评论")
        UltimateBar.with(this).statusDrawable(ColorDrawable(Color.WHITE)).statusDark(true).create().drawableBar()
    }

    override fun initData() {

    }

    override fun findViews() {
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            getData()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // Raised before the request, so onFailure lowers it again if the load fails.
            mPageNum++
            getData()
        }
        mCommentTv.setOnClickListener { comment() }
    }

    override fun setViewsValue() {
        // autoRefresh fires the refresh listener set in findViews, so findViews must run before
        // this method.
        mRefreshLayout.autoRefresh()
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        mRecyclerView.addItemDecoration(decoration)
        mAdapter = CommentAdapter(this, arrayListOf(), mTopicId, Int.MAX_VALUE, Int.MAX_VALUE)
        mRecyclerView.adapter = mAdapter
    }

    private fun getData() {
        ShareRequestManager.commentList(mRequestTag, mTopicId, mCommId, mPageNum, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Stops both spinners before parsing, so they end even when success is false, in
                // which case the list is left unchanged and no message is shown.
                finishRefresh()
                val result = GsonManager.getModel(response, CommentChildListResp::class.java)
                if (result.success) {
                    if (mPageNum == 1) {
                        mAdapter?.mData?.clear()
                    }
                    // The response holds one comment node, with its replies presumably inside it,
                    // so it is wrapped in a one-item list.
                    var nodeList = arrayListOf(result.data.comment)
                    mAdapter?.mData?.addAll(nodeList)
                    mAdapter?.notifyDataSetChanged()
                    // Load-more is turned off after the first successful load, so later pages are
                    // never requested.
                    mRefreshLayout.setEnableLoadMore(false)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // Undoes the page step of a failed load-more and never goes below 1. For example,
                // a load-more that moves 1 to 2 and then fails returns to 1.
                if (mPageNum > 1) {
                    mPageNum--
                }
                Toast.makeText(this@CommentChildListActivity, error_msg ?: "", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun comment() {
        // The dialog is given the comment id and topic id, so a new comment goes to this thread.
        CommentDialog.newInstance("请输入评论", mCommId, mTopicId).show(supportFragmentManager, "commentDialog")
    }

    private fun finishRefresh() {
        mRefreshLayout.finishLoadMore()
        mRefreshLayout.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and sends a comment event to the Flutter side each time this
        // screen closes.
        FlutterManager.instance.emitComment()
    }
}
