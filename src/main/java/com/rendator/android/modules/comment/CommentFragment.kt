/*
 * Shows a short preview of the comments on one topic, with the signed-in user's avatar, an input
 * that opens a comment dialog and a link to the full comment list. newInstance stores the topic id
 * in the arguments, and initView reads it back, builds the list and its adapter, registers for
 * EventBus events and then calls requestData. requestData fetches comments through GroupBuyModel
 * and passes each result first to updateView and then to the optional callback. A TopicDetailEvent
 * for the same topic whose what is 4 fetches again. The EventBus registration lasts until
 * onDestroy.
 */
package com.rendator.android.modules.comment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.modules.support.adapter.CommentAdapter
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.detail.CommentItemBean
import com.rendator.android.netdata.groupbuy.CommentList
import com.rendator.android.netdata.groupbuy.CommentListReq
import com.rendator.android.network.model.GroupBuyModel
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.eventbus.event.TopicDetailEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CommentFragment : BaseModuleFragment() {

    /**
     * Created in initView only while the fragment has an activity; updateView swaps its data on
     * each load.
     */
    private var mAdapter: CommentAdapter? = null
    private var mTopicId: String? = null
    /**
     * Set by the host; it gets every CommentList that loads without error, after the views are
     * updated.
     */
    var callback: Callback? = null

    override fun getLayoutId(): Int = R.layout.topic_detail_comment_view

    override fun initView() {
        // This is null when the fragment was not built through newInstance, and requestData then
        // does nothing.
        mTopicId = arguments?.getString(TOPIC_ID)
        // Pairs with unregister in onDestroy, so topicEvent can run any time between the two.
        EventBus.getDefault().register(this)
        // With nested scrolling off, the list does not take part in scrolling with an enclosing
        // scroll container.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // If there is no activity or the drawable is missing, the divider keeps its default
        // drawable.
        activity?.also {
            val drawable: Drawable? = ContextCompat.getDrawable(it, R.drawable.common_divider)
            drawable?.apply {
                divider.setDrawable(this)
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(divider)
        // Stays null when the fragment has no activity; the RecyclerView then gets no adapter.
        mAdapter = activity?.let {
            CommentAdapter(it, ArrayList<CommentItemBean?>(), mTopicId, 4, 2)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // A logged-in user's avatar is loaded with Glide; anyone else sees a fixed placeholder
        // image.
        if (DataCenter.isLogin()) {
            GlideApp.with(this)
                    .load(DataCenter.getUserInfo().avatar)
                    .into(view!!.findViewById<CircleImageView>(R.id.userAvatar))
        } else {
            view!!.findViewById<CircleImageView>(R.id.userAvatar).setImageResource(R.drawable.unlogin_icon)
        }
        view!!.findViewById<TextView>(R.id.moreTv).setOnClickListener {
            // Opens the routed comment list page and passes the topic id under the extra
            // "topicID".
            ARouter.getInstance().build("/app/comment_list").withString("topicID", mTopicId).navigation()
        }
        view!!.findViewById<EditText>(R.id.commentInputEt).setOnClickListener {
            // Tapping the input opens a CommentDialog for this topic, so typing happens in the
            // dialog rather than inline.
            val dialog = CommentDialog.newInstance("请输入对物品的评论", -1, mTopicId, true)
            dialog.show(activity?.supportFragmentManager, "commentDialog")
        }
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun requestData() {
        // Without a topic id no request is made; the !! on the next line depends on this check.
        if (mTopicId.isNullOrEmpty()) return
        val disposable = GroupBuyModel.getCommentList(CommentListReq(mTopicId!!, 1, 1, 4))
                .subscribe({
                    updateView(it)
                    callback?.onReload(it)
                }, {
                    it.message
                })
        // The subscription is tracked only when disposables is non-null.
        disposables?.add(disposable)
    }

    private fun updateView(commentList: CommentList) {
        // With a total of 0 only the empty view shows; otherwise the list shows a new ArrayList
        // copied from the response data.
        if (commentList.total == 0) {
            view!!.findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            mAdapter?.mData = ArrayList<CommentItemBean?>(commentList.data)
            mAdapter?.notifyDataSetChanged()
            // The more link shows only when total is above 4; for example, 7 shows it and 4 hides
            // it.
            if (commentList.total > 4) {
                view!!.findViewById<TextView>(R.id.moreTv).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.moreTv).visibility = View.GONE
            }
        }
    }

    /**
     * EventBus calls this for every posted TopicDetailEvent while the fragment is registered.
     */
    @Subscribe
    fun topicEvent(event: TopicDetailEvent) {
        // Events for other topics are dropped, and only a what of 4 starts a new fetch.
        if (mTopicId != event.topicId) return
        when (event.what) {
            4 -> {
                requestData()
            }
        }
    }

    interface Callback {
        fun onReload(commentList: CommentList)
    }

    companion object {
        private const val TOPIC_ID = "topic_id"
        /**
         * The topic id goes into the arguments Bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(topicId: String?): CommentFragment {
            return CommentFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString(TOPIC_ID, topicId)
                }
            }
        }
    }

}
