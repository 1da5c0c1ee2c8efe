/*
 * Shows a paged list of comments for one topic and lets the user post a new comment.
 * Pull-to-refresh resets mPageNum to 1 and load-more increments it. Both then call getData, which
 * clears the adapter's list on page 1 or appends to it on later pages, and enables load-more only
 * while the server reports a next page. A comment typed into the dialog is posted by commentTopic,
 * and a successful post calls autoRefresh, which reloads the list from page 1.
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
import com.example.lib_basic.util.ToastManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.adapter.topicdetail.CommentAdapter
import com.rendator.android.netdata.comment.CommentListResp
import com.rendator.android.network.ShareRequestManager
import kotlinx.android.synthetic.main.activity_comment_list.*
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

@Route(path = "/app/comment_list")
class CommentListActivity : BaseActivity() {
    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Created in setViewsValue. The ?. calls in getData do nothing while this is still null.
     */
    var mAdapter: CommentAdapter? = null

    /**
     * Filled from the "topic_id" intent extra by the generated injector. It stays -1 when the
     * extra is absent, and that value is then sent unchanged in both the list request and the post
     * request.
     */
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId:Int = -1

    /**
     * Page number of the next or current request. A value of 1 means a fresh load that replaces
     * the list; load-more raises it, refresh resets it, and a failed later page rolls it back.
     */
    var mPageNum:Int = 1


    override fun initTitleBar() {
        setCommonWhiteLineToolbar("评论")
    }

    /**
     * Posts the text against mTopicId. On failure it only shows the server message; on success
     * autoRefresh reloads page 1 so the new comment shows up.
     */
    private fun commentTopic(comment: String) {
        ShareRequestManager.commentTopic(comment,mTopicId, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String) {
                ToastManager.showToast(this@CommentListActivity,error_msg)
            }

            override fun onSuccess(statusCode: Int, response: JSONObject) {
                ToastManager.showToast(this@CommentListActivity,"评论成功")
                mRefreshLayout.autoRefresh()
            }
        })
    }

    /**
     * Both indicators are finished whichever gesture started the request, so the active one always
     * stops.
     */
    private fun finishRefresh(){
        mRefreshLayout.finishLoadmore()
        mRefreshLayout.finishRefresh()
    }

    /**
     * Requests page mPageNum of comments for mTopicId; the -1 argument is passed through to the
     * request unchanged.
     */
    private fun getData() {

        ShareRequestManager.commentList(mRequestTag,mTopicId,-1,mPageNum,object : JsonResponseCallback(){
            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // Undoes the load-more increment so the next swipe retries the same page. For
                // example, if page 3 fails, mPageNum drops back to 2 and the next load-more asks
                // for 3 again; page 1 is never lowered.
                if (mPageNum > 1) {
                    mPageNum--
                }
                Toast.makeText(this@CommentListActivity, error_msg ?: "", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                val model: CommentListResp = GsonManager.getModel(response, CommentListResp::class.java)
                if (model.success) {
                    // Page 1 replaces the list and later pages append to it. For example, a
                    // refresh clears the list and adds the first page, then load-more adds page 2
                    // after those items.
                    if (mPageNum == 1){
                        mAdapter?.mData?.clear()
                    }
                    mAdapter?.mData?.addAll(model.data.list)
                    mAdapter?.notifyDataSetChanged()
                    // Load-more is turned off once isNextPage is false, so further swipes send no
                    // more requests until a refresh.
                    mRefreshLayout.setEnableLoadmore(model.data.isNextPage)
                }
            }
        })
    }
    override fun findViews() {
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNum = 1
                getData()
            }
        })

        mRefreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout?) {
                mPageNum ++
                getData()
            }
        })

        // Builds a new input dialog on each tap. Dismiss and a successful confirm both hide the
        // keyboard before closing the dialog.
        mCommentTv.setOnClickListener{
            val dialog =(AlertDialog.Builder(this@CommentListActivity)).create()
            val view = LayoutInflater.from(this@CommentListActivity).inflate(R.layout.input_dialog_layout, null)
            (view.findViewById<TextView>(R.id.title)).text = "请输入对物品的评论"
            val input = view.findViewById<EditText>(R.id.input)
            input.hint = "写评论"
            val dismiss = view.findViewById<TextView>(R.id.dismiss)
            val confirm = view.findViewById<TextView>(R.id.confirm)
            dismiss.setOnClickListener{
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(input.windowToken, 0) //隐藏键盘
                dialog.dismiss()
            }
            confirm.setOnClickListener{
                // Only an exactly empty string is rejected, and the dialog stays open in that
                // case; text made only of spaces is still posted.
                if (input.text.toString()==""){
                    ToastManager.showToast(this@CommentListActivity,"请输入评论")
                }else{
                    commentTopic(input.text.toString())
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0) //隐藏键盘
                    dialog.dismiss()
                }
            }
            dialog.setView(view)
            dialog.show()

            // The keyboard is requested 300 ms after show() rather than at once, and the one-shot
            // Timer cancels itself after it fires.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    val imm:InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(input, 0)
                    timer.cancel()
                }
            }, 300)
        }
    }

    override fun setViewsValue() {
        // Starts the same path as a pull-to-refresh: onRefresh sets page 1 and calls getData.
        mRefreshLayout.autoRefresh()
        mRecyclerView.layoutManager = LinearLayoutManager(this@CommentListActivity, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(this@CommentListActivity, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(this@CommentListActivity, R.drawable.common_divider)!!)
        mRecyclerView.addItemDecoration(divider)
        // The adapter starts with an empty list, and its mData is the list that getData clears and
        // appends to.
        mAdapter = CommentAdapter(this, ArrayList(),mTopicId, Int.MAX_VALUE, 2)
        mRecyclerView.adapter = mAdapter
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_comment_list
    }
}
