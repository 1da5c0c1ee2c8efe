/*
 * Lists the replies under one comment, capped at a limit. Each row shows the sender name, an
 * optional reply target and the reply text. Tapping a row opens a reply dialog that sends the text
 * to that reply's comm_id through ShareRequestManager and posts a TopicDetailEvent on success.
 * CommentAdapter creates one of these per comment row, passing the topic id and the reply cap.
 */
package com.rendator.android.adapter.topicdetail

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.event.TopicDetailEvent
import com.rendator.android.netdata.detail.CommentChildBean
import com.rendator.android.network.ShareRequestManager

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 回复适配器
 * */
class CommentChildAdapter(context: Context, list: ArrayList<CommentChildBean>, topic_id:Int , limitSize: Int) : CommonAdapter<CommentChildBean>(context, list, R.layout.comment_child_item) {

    /**
     * Both are set in init from the constructor arguments. mLimitSize caps the rows, and mTopicId
     * goes with each reply request.
     */
    var mLimitSize = -1
    var mTopicId = -1

    init {
        mLimitSize = limitSize
        mTopicId = topic_id
    }

    override fun getItemCount(): Int {
        // A cap of 3 with 7 replies shows 3 rows; the rest are reachable only through the parent
        // row's more link.
        return if (mData.size > mLimitSize) {
            mLimitSize
        } else {
            mData.size
        }
    }

    /**
     * Unlike the top-level dialog, this one neither focuses the input nor shows or hides the
     * keyboard. Confirm sends non-empty text and dismisses without waiting for the response.
     */
    private fun comment(data: CommentChildBean) {
        val dialog = AlertDialog.Builder(mContext).create()
        val view = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_layout, null, false)
        val input = view.findViewById<EditText>(R.id.input)
        val title = view.findViewById<TextView>(R.id.title)
        title.text = "回复评论"
        input.hint = "请输入对${data.userName}的评论"
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        confirm.setOnClickListener {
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
                dialog.dismiss()
            }else{
                Toast.makeText(mContext,"请输入评论",Toast.LENGTH_SHORT).show()
            }
        }
        dialog.setView(view)
        dialog.show()
    }

    protected fun bindChild(holder: CommonViewHolder, data: CommentChildBean, position: Int) {
        // With no reply target, the colon follows the sender name. With a target, the sender name
        // shows bare, then the replyTv view, then the target name with the colon.
        if (data.reply_to_user==null){
            holder.setText(R.id.fromUserName,data.userName+"：")
            holder.setViewVisibility(R.id.replyTv,View.GONE)
            holder.setViewVisibility(R.id.replyUserName,View.GONE)
        }else{
            holder.setText(R.id.fromUserName,data.userName)
            holder.setViewVisibility(R.id.replyTv,View.VISIBLE)
            holder.setViewVisibility(R.id.replyUserName,View.VISIBLE)
            holder.setText(R.id.replyUserName,data.reply_to_user+"：")
        }
        holder.setText(R.id.replyContent, data.comm_abstract)
        // The whole row is the tap target for answering this reply.
        holder.itemView.setOnClickListener{
            comment(data)
        }
    }

    /**
     * The base adapter is typed to CommentChildBean here, so the item arrives without a cast.
     */
    override fun bindData(holder: CommonViewHolder, o: CommentChildBean, position: Int) {
        bindChild(holder, o, position)
    }
}
