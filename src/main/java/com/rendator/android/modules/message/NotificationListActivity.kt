/*
 * Shows the system-type messages of one or more RongIM conversations as a single list, newest
 * first. ARouter injects conversationId, conversationType and title. A known conversationType is
 * mapped to ids held by RongIMManager. initData then starts one getLatestMessages request per id.
 * The pendingCount counter holds back the sort and adapter update until the last response arrives.
 * Pull-to-refresh repeats the same path, and loadMore pages older messages of the single
 * conversationId, starting from oldestId[0].
 */
package com.rendator.android.modules.message

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.message.adapter.MessageIndexAdapter
import com.rendator.android.third.RongIMManager

import io.rong.imlib.RongIMClient

import kotlinx.android.synthetic.main.activity_notification_list.*

import kotlin.jvm.JvmField

@Route(path = "/app/notification_list")
class NotificationListActivity : BaseActivity() {

    // 传入的消息会话
    @Autowired
    @JvmField
    var conversationId: String? = ""

    @Autowired
    @JvmField
    var conversationType: String? = ""

    @Autowired
    @JvmField
    var title: String? = ""

    var conversationIds: ArrayList<String>? = null

    /**
     * Each request asks for at most 100 messages.
     */
    private val pageSize = 100
    /**
     * Every request, in getDataById and loadMore alike, uses the SYSTEM conversation type,
     * whatever conversationType says.
     */
    private val type = io.rong.imlib.model.Conversation.ConversationType.SYSTEM

    /**
     * Holds the message id that loadMore pages back from; it stays 0 until a batch finishes a load
     * with at least one message.
     */
    private var oldestId: ArrayList<Int> = arrayListOf(0)
    private val mAdapter by lazy {
        MessageIndexAdapter(this)
    }

    private val mData = ArrayList<io.rong.imlib.model.Message>()

    /**
     * Counts getLatestMessages requests still unanswered. For two ids it goes 2, then 1 after the
     * first reply (messages only collected), then 0, when the merged list is sorted and shown.
     */
    private var pendingCount = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_notification_list
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar(title ?: "消息")
    }

    override fun findViews() {

    }

    override fun setViewsValue() {

        recycler_view.adapter = mAdapter
        mAdapter.setType(title)
        recycler_view.layoutManager = LinearLayoutManager(this)

        // Each pull-to-refresh reruns initData, which clears mData and refetches every id.
        refresh_layout.setOnRefreshListener { initData() }
        refresh_layout.setEnableLoadMore(false)

        if (!TextUtils.isEmpty(conversationType)) {
            initConversationIdFromType()
        }

        val drawable = ContextCompat.getDrawable(this, R.drawable.def_img_social_notification)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mEmptyTv.setCompoundDrawables(null, drawable ,null ,null)
    }

    private enum class Type {
        Comment,
        Favor,
        Sponsor,
        System,
        Follow,
        Activity
    }
    private fun initConversationIdFromType() {
        // The type is matched against lower-cased enum names, so "comment" selects commentId. A
        // type matching no branch leaves the injected conversationId untouched.
        if (conversationType == Type.Comment.name.toLowerCase()) {
            conversationId = RongIMManager.commentId
        } else if (conversationType == Type.Favor.name.toLowerCase()) {

            // Favor and Sponsor both produce the same two ids, so either type shows both
            // conversations merged.
            val list = ArrayList<String>().apply {
                add(RongIMManager.favorId)
                add(RongIMManager.sponsorId)
            }

            conversationIds = list
        } else if (conversationType == Type.Sponsor.name.toLowerCase()) {
            val list = ArrayList<String>().apply {
                add(RongIMManager.favorId)
                add(RongIMManager.sponsorId)
            }

            conversationIds = list
        } else if (conversationType == Type.System.name.toLowerCase()) {
            conversationId = RongIMManager.systemId
        } else if (conversationType == Type.Follow.name.toLowerCase()){
            conversationId = RongIMManager.followId
        } else if (conversationType == Type.Activity.name.toLowerCase()) {
            conversationId = RongIMManager.activityId

        }

        initData()
    }

    override fun initData() {
        mData.clear()
        // A non-empty single conversationId takes priority. Otherwise the list from
        // initConversationIdFromType is used, or, failing that, the "conversationIds" extra of the
        // launching intent.
        if (TextUtils.isEmpty(conversationId)) {
            if (conversationIds == null) {
                conversationIds = intent.getStringArrayListExtra("conversationIds")
            }
            conversationIds?.forEach { getDataById(it) }
        } else {
            getDataById(conversationId ?: "")
        }
    }

    private fun getDataById(targetId: String) {
        if (TextUtils.isEmpty(targetId)) {
            return
        }
        // The counter goes up before the async call, and each callback brings it down, whether it
        // succeeds or fails.
        pendingCount++
        RongIMClient.getInstance().getLatestMessages(type,
                targetId,
                pageSize,
                object : RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                    override fun onSuccess(messages: List<io.rong.imlib.model.Message>?) {
                        pendingCount--
                        messages?.apply {
                            mData.addAll(this)
                            // Only the reply that brings the counter to zero publishes the merged
                            // data. Earlier replies just append to mData.
                            if (pendingCount <= 0) {
                                if (mData.size > 1) {
                                    // Orders by sentTime, newest first: times 300, 100, 200 become
                                    // 300, 200, 100.
                                    mData.sortByDescending {
                                        it.sentTime
                                    }
                                }
                                mAdapter.update(mData)
                                refresh_layout.finishRefresh()
                                if (messages.isNotEmpty()) {
                                    // Takes the id of the last element of the batch that completed
                                    // the load, not of the merged list.
                                    oldestId[0] = messages[messages.size - 1].messageId
                                }
                                switchEmptyView()
                            }

                        }
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode?) {
                        pendingCount--
                        Toast.makeText(this@NotificationListActivity, "获取历史消息失败 " + errorCode?.message, Toast.LENGTH_SHORT).show()
                        // The other conversations' messages are still shown when this one ends last.
                        if (pendingCount <= 0 && mData.isNotEmpty()) {
                            mData.sortByDescending { it.sentTime }
                            mAdapter.update(mData)
                        }
                        refresh_layout.finishRefresh()
                        switchEmptyView()
                    }

                })
    }

    fun loadMore() {
        // Pages only conversationId, asking for messages older than oldestId[0]. Results are
        // appended straight to the adapter rather than to mData.
        RongIMClient.getInstance().getHistoryMessages(type, conversationId, oldestId[0], pageSize, object : RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            override fun onSuccess(messages: List<io.rong.imlib.model.Message>?) {
                if (!messages.isNullOrEmpty()) {
                    mAdapter.add(messages)
                    Log.e("NotificationActivity", "p0 $messages ")
                    // Moves the cursor to the last message of this page, so the next call
                    // continues further back.
                    oldestId[0] = messages[messages.size - 1].messageId
                }

                refresh_layout.finishLoadMore()
                switchEmptyView()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Toast.makeText(this@NotificationListActivity, "加载错误 " + errorCode?.message, Toast.LENGTH_SHORT).show()
                refresh_layout.finishLoadMore()
                switchEmptyView()
            }

        })
    }

    private fun switchEmptyView(){
        // The empty label depends on the adapter's item count, not on mData.
        if(mAdapter.itemCount == 0){
            mEmptyTv.visibility = View.VISIBLE
        }else{
            mEmptyTv.visibility = View.GONE
        }
    }
}
