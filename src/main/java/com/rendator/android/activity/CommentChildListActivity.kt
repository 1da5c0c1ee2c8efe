/*
 * Lists the replies under one comment and lets the user post a new reply. The topic and comment
 * ids come from intent extras written in by ARouter injection. Pull-to-refresh and load-more both
 * call getData with the shared mPageNum, and the response callback clears the list or appends to
 * it depending on that page. Posting a reply through the dialog triggers a fresh refresh from page
 * 1.
 */
package com.rendator.android.activity

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.rendator.android.R
import com.rendator.android.adapter.topicdetail.CommentAdapter
import com.rendator.android.netdata.comment.CommentChildListResp
import com.rendator.android.netdata.detail.CommentItemBean
import com.rendator.android.network.ShareRequestManager

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_comment_child_list.*

import org.json.JSONObject

@Route(path = "/app/comment_item_detail")
class CommentChildListActivity : BaseActivity() {

    /**
     * Filled from the "topic_id" extra by the Autowired injector; stays -1 when the intent lacks
     * it.
     */
    @Autowired(name ="topic_id" )
    @JvmField
    var mTopicId:Int = -1

    @Autowired(name ="comment_id" )
    @JvmField
    var mCommId:Int = -1

    var mAdapter: CommentAdapter? = null

    /**
     * A 1-based page number. Refresh resets it to 1, load-more increments it before the request,
     * and a failed request rolls it back.
     */
    var mPageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_comment_child_list
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("评论")
    }

    override fun findViews() {
        // Restarting at page 1 makes onSuccess clear the list instead of appending.
        mRefreshLayout.setOnRefreshListener { layout: RefreshLayout ->
            mPageNum = 1
            getData()
        }
        // The page is incremented before the request is sent, so onFailure has to undo it.
        mRefreshLayout.setOnLoadmoreListener { layout: RefreshLayout ->
            mPageNum++
            getData()
        }

        mCommentTv.setOnClickListener {
            comment()
        }
    }

    override fun initData() {
    }

    override fun setViewsValue() {
        // This fires the refresh listener set in findViews, which loads page 1.
        mRefreshLayout.autoRefresh()

        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        var dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        mRecyclerView.addItemDecoration(dividerItemDecoration)

        // The adapter starts with an empty list that getData fills.
        mAdapter = CommentAdapter(this, ArrayList<CommentItemBean>(), mTopicId, Integer.MAX_VALUE, Integer.MAX_VALUE)
        mRecyclerView.adapter = mAdapter
    }
    private fun getData() {

        // The same callback serves refresh and load-more, so both paths first stop their
        // indicators.
        ShareRequestManager.commentList(mRequestTag, mTopicId, mCommId, mPageNum, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // Example: a failed load of page 3 drops mPageNum back to 2, so the next load-more
                // asks for page 3 again. A failed refresh leaves it at 1.
                if (mPageNum > 1) mPageNum--
                Toast.makeText(this@CommentChildListActivity, error_msg ?:"", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                var commentListResp = GsonManager.getModel<CommentChildListResp>(response, CommentChildListResp::class.java)
                if (commentListResp.success) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (mPageNum == 1) {
                        mAdapter?.mData?.clear()
                    }

                    // Wraps data.comment in a list so it can be passed to addAll.
                    var totalList = arrayListOf(commentListResp.data.comment)
                    mAdapter?.mData?.addAll(totalList)
                    mAdapter?.notifyDataSetChanged()
                    // After any successful response load-more is switched off, so only
                    // pull-to-refresh reloads.
                    mRefreshLayout.setEnableLoadmore(false)
                }
            }
        })

    }

    private fun finishRefresh() {
        mRefreshLayout.finishLoadmore()
        mRefreshLayout.finishRefresh()
    }

    /**
     * Builds a custom input dialog. Confirm sends the reply for mCommId within mTopicId, and
     * cancel only hides the keyboard and closes.
     */
    private fun comment() {
        val dialog = AlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this).inflate(R.layout.input_dialog_layout, null, false)
        val input = view.findViewById<EditText>(R.id.input)
        view.findViewById<TextView>(R.id.title).text = "回复评论"
        input.hint = "请输入评论"
        val cancel =  view.findViewById<TextView>(R.id.cancel)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        cancel.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
            dialog.dismiss()
        }

        confirm.setOnClickListener {
            // Only an exactly empty string is rejected, so input made only of spaces is still
            // sent.
            if ("" == input.text.toString()) {
                Toast.makeText(this, "请输入评论", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            ShareRequestManager.replyComment(input.text.toString(), mCommId, mTopicId,object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String?) {
                    Toast.makeText(this@CommentChildListActivity, error_msg ?:"", Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    Toast.makeText(this@CommentChildListActivity, "回复成功", Toast.LENGTH_SHORT).show()
                    // Reloads from page 1 through the refresh listener.
                    mRefreshLayout.autoRefresh()
                }
            })
            // The keyboard is hidden and the dialog dismissed as soon as the request is sent,
            // without waiting for its result.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
            dialog.dismiss()

        }
        dialog.setView(view)
        dialog.show()
        // open the keyboard shortly after the dialog is shown
        Timer().schedule(object : TimerTask() {
            // Runs on the Timer's own thread 300 ms after scheduling, giving the dialog time to
            // show the input before the keyboard is requested.
            override fun run() {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(input, 0)
            }
        }, 300)
    }

}
