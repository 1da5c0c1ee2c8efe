/*
 * Shows the paged comments for one topic and lets the user add a comment. Each load sends a
 * request for the current page; on success, page 1 replaces the adapter's list and later pages are
 * appended. Pull-to-refresh resets the page to 1, and load-more raises it before the request. The
 * empty text is switched on or off from the item count after each successful response. While
 * registered with EventBus, a topic event with what 4 reloads from page 1, and onDestroy tells
 * FlutterManager to emit a comment.
 */
package com.rendator.android.modules.support

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.flutter.FlutterManager
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.support.adapter.CommentAdapter
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.comment.CommentListResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.support.thirdparty.eventbus.event.TopicDetailEvent

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_comment_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

@Route(path = "/app/comment_list")
class CommentListActivity : BaseActivity() {

    @Autowired(name = "topicID")
    @JvmField
    var mTopicId: String? = ""

    var mAdapter:CommentAdapter? = null
    /**
     * Shared by refresh, load-more, the failure rollback and the event handler; callbacks read it
     * when the response arrives, not when the request was sent.
     */
    var mPageNum = 1

    override fun getContentViewId(): Int {
        return R.layout.activity_comment_list
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("评论")
    }

    override fun initData() {

    }

    override fun findViews() {
        // Resetting to 1 makes the next success clear the list; load-more passes true so a failure
        // can undo its increment.
        mRefreshLayout.setOnRefreshListener { mPageNum = 1 ;getData() }
        mRefreshLayout.setOnLoadMoreListener { mPageNum++;getData(true) }
        mCommentTv.setOnClickListener{
            mTopicId?.let {
                val commentDialog = CommentDialog.newInstance("请输入对物品的评论", -1, it)
                commentDialog.show(supportFragmentManager,"commentDialog")
            }
        }
    }

    override fun setViewsValue() {
        getData()
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        mRecyclerView.addItemDecoration(itemDecoration)
        mTopicId?.let {
            // Starts empty; getData fills mData in place, so the adapter must exist before the
            // first response arrives.
            mAdapter = CommentAdapter(this, ArrayList(),it,Int.MAX_VALUE,2)
            mRecyclerView.adapter = mAdapter
        }
    }

    private fun getData(loadMore: Boolean = false) {
        mTopicId?.let {
            ShareRequestManager.commentList(mRequestTag, it, -1, mPageNum, object : JsonResponseCallback() {
                override fun onSuccess(i: Int, response: JSONObject?) {
                    // Both indicators are stopped because the callback does not know whether a
                    // refresh or a load-more started it.
                    finishRefresh()
                    val data = GsonManager.getModel(response, CommentListResp::class.java)
                    if (data.success) {
                        // After three pages have loaded, a refresh sets the page to 1, so this
                        // clears the list and only the first page remains.
                        if (mPageNum == 1) {
                            mAdapter?.mData?.clear()
                        }
                        data.data?.let {
                            mAdapter?.mData?.addAll(it.list ?: ArrayList())
                            mAdapter?.notifyDataSetChanged()
                            // The isNextPage flag from the response decides whether another
                            // load-more is allowed.
                            mRefreshLayout.setEnableLoadMore(it.isNextPage)
                        }
                    }
                    // This also runs when success is false, so an empty list still shows the empty
                    // text.
                    if (mAdapter?.itemCount == 0){
                        empty_text.visibility = View.VISIBLE
                    }else{
                        empty_text.visibility = View.GONE
                    }
                }

                override fun onFailure(statusCode: Int, errorMsg: String?) {
                    finishRefresh()
                    // Only a failed load-more gives back the page it raised.
                    if (loadMore && mPageNum > 1) mPageNum--
                    Toast.makeText(this@CommentListActivity, errorMsg ?: "", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun finishRefresh(){
        mRefreshLayout.finishLoadMore()
        mRefreshLayout.finishRefresh()
    }

    @Subscribe
    fun topicEvent(event: TopicDetailEvent){
        // This reloads from page 1, which clears the list first.
        if (event.what == 4){
            mPageNum = 1
            getData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so topicEvent is delivered only during
        // that span.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()

        // Called after super.onDestroy, once the bus registration is gone.
        FlutterManager.instance.emitComment()
    }
}
