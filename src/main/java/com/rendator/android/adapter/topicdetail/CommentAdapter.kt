/*
 * Renders top-level topic comments, capped at a row limit. Each row shows avatar, name, time,
 * text, a like toggle and a nested CommentChildAdapter for its replies, which has its own cap.
 * Tapping the reply icon opens an input dialog that sends the reply through ShareRequestManager
 * and, on success, posts a TopicDetailEvent on EventBus. Liking flips the bean's state and count
 * locally, rebinds the row, then tells the server. When replies exceed the child cap, a more link
 * navigates through ARouter to a comment detail page keyed by topic and comment id.
 */
package com.rendator.android.adapter.topicdetail

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.event.TopicDetailEvent
import com.rendator.android.netdata.detail.CommentItemBean
import com.rendator.android.network.ShareRequestManager

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 主评论适配器
 * */
class CommentAdapter(context: Context, list: ArrayList<CommentItemBean>, topic_id:Int, limitSize: Int, childLimit: Int) : CommonAdapter(context, list, R.layout.comment_item) {

    /**
     * Row cap for top-level comments and reply cap handed to each nested adapter. The -1 defaults
     * are replaced in init by the constructor arguments.
     */
    private var mLimitSize = -1
    private var mChildLimitSize = -1
    /**
     * Topic id sent with every reply and like request and passed to the detail route.
     */
    var mTopicId = -1

    init {
        mLimitSize = limitSize
        mChildLimitSize = childLimit
        mTopicId = topic_id
    }

    override fun getItemCount(): Int {
        // Shows at most mLimitSize rows. A limit of 3 with 5 comments gives 3 rows; with 2
        // comments it gives 2.
        return if (mData.size > mLimitSize) {
            mLimitSize
        } else {
            mData.size
        }
    }

    /**
     * Builds a reply dialog for one comment. Confirm rejects empty text with a prompt; otherwise
     * it sends the reply to data.comm_id, hides the keyboard and dismisses right away, without
     * waiting for the server response.
     */
    private fun comment(data: CommentItemBean) {
        val dialog = AlertDialog.Builder(mContext).create()
        val view = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_layout, null, false)
        val input = view.findViewById<EditText>(R.id.input)
        val title = view.findViewById<TextView>(R.id.title)
        title.text = "回复评论"
        input.hint = "请输入对${data.userName}的评论"
        input.requestFocus()
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        cancel.setOnClickListener {
            // Hides the soft keyboard before dismissing so it does not stay open over the list.
            var inputManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(input.windowToken,0)
            dialog.dismiss()
        }
        confirm.setOnClickListener {
            // Only an exactly empty string is rejected, so whitespace-only text is still sent.
            if (input.text.toString()!=""){
                ShareRequestManager.replyComment(input.text.toString(), data.comm_id,mTopicId,object : JsonResponseCallback(){
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        Toast.makeText(mContext,error_msg?:"",Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        Toast.makeText(mContext,"回复成功",Toast.LENGTH_SHORT).show()
                        //回复成功，刷新界面
                        EventBus.getDefault().post(TopicDetailEvent(4))
                    }

                })
                var inputManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(input.windowToken,0)
                dialog.dismiss()
            }else{
               Toast.makeText(mContext,"请输入评论",Toast.LENGTH_SHORT).show()
            }
        }
        dialog.setView(view)
        dialog.show()
        // Asks for the keyboard 300 ms after show(). TimerTask runs off the main thread, so the
        // request is posted to the EditText's UI thread, and the timer cancels itself after its
        // single run.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                input.post {
                    var inputManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(input,0)
                }
            }

        }, 300)
    }

    /**
     * Binds one comment row. Listeners are set again on each bind and capture this bean and
     * position.
     */
    protected fun bindComment(holder: CommonViewHolder, data: CommentItemBean, position: Int) {
        Glide.with(mContext).load(data.userAvatar).into(holder.getView(R.id.avatar) as ImageView)
        holder.setText(R.id.nickname, data.userName)
        holder.setText(R.id.time, data.comm_ctime)
        holder.setText(R.id.commentLikeCount, data.comm_like_count.toString())
        holder.setText(R.id.commentContent, data.comm_abstract)
        holder.setText(R.id.commentLikeCount, data.comm_like_count.toString())
        val reply = holder.getView(R.id.reply) as ImageView
        reply.setOnClickListener {
            comment(data)
        }
        val commentLike = holder.getView(R.id.commentLike) as ImageView
        commentLike.setImageResource(if (data.isUser_liked_status) R.mipmap.comment_like_p else R.mipmap.comment_like_n)
        // Tapping an unliked comment with 10 likes marks it liked with 11, and tapping again
        // reverses that. notifyItemChanged then rebinds the row from the updated bean, so the icon
        // and count change before the server call returns.
        var likeCount = data.comm_like_count
        commentLike.setOnClickListener {
            if (!data.isUser_liked_status) {
                likeCount ++
            } else {
                likeCount --
            }
            data.user_liked_status = !data.isUser_liked_status
            data.comm_like_count = likeCount
            mData[position] = data
            notifyItemChanged(position)
            // The server result is not applied to the row. Success does nothing, and failure only
            // shows the message, leaving the local toggle as it is.
            ShareRequestManager.likeComment(data.comm_id, mTopicId, object : JsonResponseCallback() {
                override fun onSuccess(i: Int, obj: JSONObject?) {
                }

                override fun onFailure(i: Int, s: String?) {
                    Toast.makeText(mContext, s ?: "", Toast.LENGTH_SHORT).show()
                }

            })
        }

        // When child is null, the reply container is hidden.
        if (data.child != null) {
            // A non-empty reply list gets a new vertical LinearLayoutManager and
            // CommentChildAdapter on every bind, showing at most mChildLimitSize replies.
            if (data.child.size > 0) {
                holder.setViewVisibility(R.id.replyContainer, View.VISIBLE)
                val recyclerView = holder.getView(R.id.replyRecyclerView) as RecyclerView
                recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                recyclerView.visibility = View.VISIBLE
                val commentChildAdapter = CommentChildAdapter(mContext, data.child, mTopicId, mChildLimitSize)
                recyclerView.adapter = commentChildAdapter
                val replyMoreTv = holder.getView(R.id.replyMoreTv) as TextView
                // With 5 replies and a cap of 3, three show and the more link appears. With 3
                // replies and a cap of 3, the link is hidden.
                if (data.child.size > mChildLimitSize) {
                    replyMoreTv.visibility = View.VISIBLE
                    replyMoreTv.setOnClickListener{
                        // Opens the comment detail route, passing topic_id and comment_id extras.
                        ARouter.getInstance().build("/app/comment_item_detail")
                            .withInt("topic_id",mTopicId)
                            .withInt("comment_id",data.comm_id)
                            .navigation()
                    }
                } else {
                    replyMoreTv.visibility = View.GONE
                }
            } else {
                // An empty reply list hides the container the same way as a null one.
                holder.setViewVisibility(R.id.replyContainer, View.GONE)
            }
        } else {
            holder.setViewVisibility(R.id.replyContainer, View.GONE)
        }

    }

    override fun bindData(holder: CommonViewHolder, o: Any, position: Int) {
        // Items must be CommentItemBean; any other type makes this cast throw.
        bindComment(holder, o as CommentItemBean, position)
    }

}
