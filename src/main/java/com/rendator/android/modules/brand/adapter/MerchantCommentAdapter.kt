/*
 * Binds top-level comments into rows, each with avatar, name, time, like count and text, and caps
 * the row count at a limit. Tapping the like icon changes the like state and count locally first,
 * then sends the like request. Each row's replies go into a nested MerchantCommentChildAdapter,
 * which uses its own cap. When a comment has more replies than that cap, a "more" text opens the
 * comment detail route. The reply icon opens a CommentDialog, so the context must be a
 * FragmentActivity.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.detail.MerchantCommentItemBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.support.thirdparty.arouter.ARouterAgent

import org.json.JSONObject

/**
 * topic_id goes into every like request, reply dialog and detail route; limitSize caps the
 * top-level rows, and childLimit caps the replies shown under each comment.
 */
class MerchantCommentAdapter(context: Context, list: ArrayList<MerchantCommentItemBean>, topic_id:String,limitSize: Int,childLimit:Int) : CommonAdapter<MerchantCommentItemBean>(context, list, R.layout.comment_item) {
    private var mTopicId = topic_id
    private var mLimitSize = limitSize
    /**
     * Each child adapter receives this value, and it is compared with the reply count to decide
     * whether "more" shows.
     */
    private var mChildLimitSize = childLimit
    override fun bindData(holder: CommonViewHolder, data: MerchantCommentItemBean, position: Int) {
        bindComment(holder, data, position)
    }

    /**
     * Returns the smaller of the list size and the limit: 12 comments with a limit of 3 give 3
     * rows, while 2 comments give 2.
     */
    override fun getItemCount(): Int {
        if (mData.size > mLimitSize) {
            return mLimitSize
        } else {
            return mData.size
        }
    }

    //绑定评论数据
    protected fun bindComment(holder:CommonViewHolder,data: MerchantCommentItemBean,position:Int) {
        Glide.with(mContext).load(data.userAvatar).into(holder.getView(R.id.avatar) as ImageView)
        holder.setText(R.id.userName,data.userName)
        holder.setText(R.id.time,data.commCtime)
        holder.setText(R.id.commentLikeCount,data.commLikedCount.toString())
        holder.setText(R.id.commentContent,data.commAbstract)
        val v = holder.getView(R.id.reply) as ImageView
        v.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                comment(data)
            }
        })
        val likeIv = holder.getView(R.id.commentLike) as ImageView
        if (data.userLikedStatus){
            likeIv.setImageResource(R.drawable.comment_like_p)
        }else{
            likeIv.setImageResource(R.drawable.comment_like_n)
        }
        // This local copy is shared by the toggle and the failure revert, so both start from the
        // count at bind time.
        var likeCount = data.commLikedCount
        likeIv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Flips the like state with the count; rebinding the row redraws the icon and count
                // from the updated bean.
                fun toggleLike() {
                    // Starting at 5 and not liked, a tap gives 6 and liked; a failed request then
                    // runs the toggle again, which gives 5 and not liked.
                    if (!data.userLikedStatus) likeCount++ else likeCount--
                    data.userLikedStatus = !data.userLikedStatus
                    data.commLikedCount = likeCount
                    // position is the one captured when this row was bound.
                    notifyItemChanged(position)
                }
                // The like state and count change locally before the request is sent. On failure they
                // are flipped back and a toast shows the error text, or an empty text if it is null.
                mData[position] = data
                toggleLike()
                ShareRequestManager.likeComment(data.commId, mTopicId, object : JsonResponseCallback() {
                    // On success nothing runs, so the local like state and count stay as they are.
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {

                    }

                    override fun onFailure(errorCode: Int, error_msg: String?) {
                        toggleLike()
                        Toast.makeText(mContext, error_msg ?: "", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        })
        // A null or empty reply list hides the container, so a recycled row never keeps an earlier
        // comment's replies.
        val child = data.child
        if (child != null) {
            if (child.size > 0) {
                holder.setViewVisibility(R.id.replyContainer, View.VISIBLE)
                //显示子评论
                val childRecyclerView = holder.getView(R.id.replyRecyclerView) as RecyclerView
                // A new layout manager and child adapter are made on every bind of the row.
                childRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                childRecyclerView.visibility = View.VISIBLE
                val adapter = MerchantCommentChildAdapter(mContext,child,mTopicId,mChildLimitSize)
                childRecyclerView.adapter = adapter
                val childView = holder.getView(R.id.replyMoreTv) as TextView
                // With 5 replies and a child limit of 3, the nested list shows 3 rows and the
                // "more" text appears.
                if (child.size > mChildLimitSize) { //超过X条
                    childView.visibility = View.VISIBLE
                    childView.setOnClickListener {
                        //进入详情
                        ARouterAgent.build("/app/comment_item_detail")
                                .withString("topicID", mTopicId)
                                .withInt("commId", data.commId)
                                .navigation()
                    }
                } else {//未超过时隐藏
                    childView.visibility = View.GONE
                }
            } else {
                holder.setViewVisibility(R.id.replyContainer, View.GONE)
            }
        } else {
            holder.setViewVisibility(R.id.replyContainer, View.GONE)
        }
    }

    /**
     * The dialog's prompt names the comment's author, and the reply goes to this comment's id; a
     * context that is not a FragmentActivity makes the cast throw.
     */
    private fun comment(data:MerchantCommentItemBean){
        //默认评论主评论
        var dialog = CommentDialog.newInstance("回复"+data.userName + "：",data.commId,mTopicId)
        dialog.show((mContext as FragmentActivity).getSupportFragmentManager(), "commentDialog")
    }
}
