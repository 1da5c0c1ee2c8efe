/*
 * Shows a capped list of top-level comments, each with avatar, name, time, like count, text and a
 * nested list of its replies. Tapping the avatar opens the author's user card through
 * FlutterRouter, and the reply icon opens a CommentDialog. The like icon toggles the like locally
 * before ShareRequestManager.likeComment is sent. Replies go to a CommentChildAdapter in the row's
 * own RecyclerView, capped at mChildLimitSize, with a link to the comment detail route when there
 * are more.
 */
package com.rendator.android.modules.support.adapter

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
import com.rendator.android.netdata.detail.CommentItemBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.support.data.DataCenter
import com.rendator.support.data.model.info.UserInfo
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import org.json.JSONObject

class CommentAdapter(context: FragmentActivity, list: ArrayList<CommentItemBean?>, topic_id: String? = "", limitSize: Int, childLimit: Int)
    : CommonAdapter<CommentItemBean?>(context, list, R.layout.comment_item) {
    private var mLimitSize = -1
    private var mChildLimitSize = -1

    private var mTopicId: String? = ""
    private var mActivity: FragmentActivity? = null
    init {
        mLimitSize = limitSize
        mChildLimitSize = childLimit
        mTopicId = topic_id
        mActivity = context
    }

    override fun bindData(holder: CommonViewHolder, o: CommentItemBean?, i: Int) {
        // The cast to a non-null CommentItemBean means each bound entry must be non-null, so a
        // null element throws here.
        bindCommentView(holder!!, o as CommentItemBean, i)
    }


    protected fun bindCommentView(holder: CommonViewHolder, data: CommentItemBean, position: Int) {
        Glide.with(mContext)
                .load(data.userAvatar)
                .into(holder.getView(R.id.iv_avatar) as ImageView)
        holder.setText(R.id.tv_user_name, data.userName)
        holder.setText(R.id.time, data.comm_ctime)
        holder.setText(R.id.commentLikeCount, data.comm_like_count.toString())
        holder.setText(R.id.commentContent, data.comm_abstract)
        holder.setText(R.id.commentLikeCount, data.comm_like_count.toString())
        holder.getView<View>(R.id.iv_avatar).setOnClickListener {
            FlutterRouter.userCenterPostcard(data.user_id)
                .navigation()
        }
        (holder.getView(R.id.reply) as ImageView).setOnClickListener {
            comment(data)
        }
        var likeView =holder.getView(R.id.commentLike) as ImageView
        // Only a status of exactly true shows the pressed icon; any other value shows the normal
        // one.
        if(data.isUser_liked_status == true){
            likeView.setImageResource(R.drawable.comment_like_p)
        }else{
            likeView.setImageResource(R.drawable.comment_like_n)
        }
        // likeCount is captured once per bind, so repeated taps keep toggling from the last
        // written value. The count and status change locally before the request is sent, and
        // onFailure flips them back and shows a toast.
        var likeCount = data.comm_like_count
        // Example: a comment at 10 likes that is not liked goes to 11 and liked, and a failure
        // calls this again to return it to 10 and unliked. notifyItemChanged rebinds the row, so
        // the icon and count are redrawn from the bean.
        fun toggleLike() {
            if (data.isUser_liked_status == false) likeCount++ else likeCount--
            data.isUser_liked_status = !(data.isUser_liked_status)
            data.comm_like_count = likeCount
            notifyItemChanged(position)
        }
        likeView.setOnClickListener {
            mData[position] = data
            toggleLike()
            // onSuccess has nothing to do, because toggleLike has already updated the count and
            // status.
            ShareRequestManager.likeComment(data.comm_id,mTopicId, object : JsonResponseCallback() {

                override fun onSuccess(code: Int, response: JSONObject?) {
                }

                override fun onFailure(code: Int, msg: String?) {
                    toggleLike()
                    Toast.makeText(mContext, msg ?: "", Toast.LENGTH_SHORT).show()
                }
            })
        }
        // The container is hidden first because row views are recycled; without this, a row with
        // no replies could keep showing the replies of a row bound earlier.
        holder.setViewVisibility(R.id.replyContainer, View.GONE)
        val child = data.child
        if (child != null && child.size > 0) {
            holder.setViewVisibility(R.id.replyContainer, View.VISIBLE)
            val replyRecyclerView = holder.getView(R.id.replyRecyclerView) as RecyclerView
            replyRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            replyRecyclerView.visibility = View.VISIBLE
            // The child adapter is attached only when both the activity and the topic id are
            // non-null, because its constructor takes both as non-null.
            if (null!= mActivity && null!= mTopicId) {
                replyRecyclerView.adapter = CommentChildAdapter(mActivity!!, child,mTopicId!!,mChildLimitSize)
            }
            val replyMoreTv = holder.getView(R.id.replyMoreTv) as TextView
            // Example: with 5 replies and a child limit of 3, the row shows 3 replies and this
            // link, which opens the detail route with the topic id and this comm_id. With 3 or
            // fewer replies the link is hidden.
            if (child.size > mChildLimitSize) {
                replyMoreTv.visibility = View.VISIBLE
                replyMoreTv.setOnClickListener{
                    ARouterAgent.build("/app/comment_item_detail")
                        .withString("topicID", mTopicId)
                        .withInt("commId", data.comm_id)
                        .navigation()
                }
            } else {
                replyMoreTv.visibility = View.GONE
            }
        }
        var userInfo: UserInfo = DataCenter.getUserInfo()
        userInfo.isIsAdmin()
    }

    /**
     * Example: 12 comments with a limit of 5 give 5 rows, and 3 comments give 3.
     */
    override fun getItemCount(): Int = if (mData.size > mLimitSize) mLimitSize else mData.size

    /**
     * The dialog prompt names the comment's author and carries its comm_id and the topic. Nothing
     * happens if the activity or topic id is null.
     */
    private fun comment(data: CommentItemBean){
        if(null!= mActivity && null!= mTopicId){
            var  dialog = CommentDialog.newInstance("回复"+data.userName+"：",data.comm_id,mTopicId!!)
            dialog.show(mActivity?.supportFragmentManager,"commentDialog")
        }
    }
}
