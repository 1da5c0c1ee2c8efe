/*
 * Renders each reply as one styled line in commentDetailTv: the author's name, an optional reply
 * target, then the text, with the names coloured in colorTheme. Tapping a row opens a
 * CommentDialog to answer that reply under the same topic. getItemCount shows at most mLimitSize
 * rows, which is the child limit passed in by CommentAdapter.
 */
package com.rendator.android.modules.support.adapter

import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.detail.CommentChildBean
import com.rendator.support.data.DataCenter
import com.rendator.support.data.model.info.UserInfo

class CommentChildAdapter (
        context: FragmentActivity, list: ArrayList<CommentChildBean?>, topic_id: String, limitSize: Int)
    : CommonAdapter<CommentChildBean?>(context, list, R.layout.comment_child_item) {
    var mLimitSize = -1
    var mTopicId: String = ""
    var mActivity: FragmentActivity?=null
    init {
        mLimitSize = limitSize
        mTopicId = topic_id
        mActivity = context
    }
    override fun bindData(holder: CommonViewHolder, o: CommentChildBean?, i: Int) {
        bindChildCommentView(holder!!, o as CommentChildBean, i)
    }
    protected fun bindChildCommentView(holder: CommonViewHolder, data: CommentChildBean, i: Int) {

        // Without a reply target the line is name, full-width colon, then content. For example,
        // "Ann：hi" gets a colour span from 0 to 4, covering the name and its colon.
        if(data.reply_to_user == null){
            val userName =  data.userName+"："
            val spannable = SpannableString(userName+data.comm_abstract)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorTheme))
            spannable.setSpan(colorSpan, 0, userName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            holder.setText(R.id.commentDetailTv, spannable)
        }else{
            // A null author name becomes empty here, so the first span is then empty and the
            // target span starts at offset 4.
            val userName =  data.userName?:""
            val replyToUserName =  data.reply_to_user +"："
            val spannable = SpannableString(userName+" 回复 "+replyToUserName+data.comm_abstract)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorTheme))
            spannable.setSpan(colorSpan, 0, userName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val replyToColorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorTheme))
            // The offset of 4 skips the " 回复 " separator, which is 4 characters. With userName
            // "Ann" (3), the span runs from 7 to 7 + replyToUserName.length and covers the target
            // name and its colon.
            spannable.setSpan(replyToColorSpan, userName.length+4, userName.length +replyToUserName.length+4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            holder.setText(R.id.commentDetailTv, spannable)
        }
        holder.itemView.setOnClickListener{
            comment(data)
        }
        var userInfo: UserInfo = DataCenter.getUserInfo()
        userInfo.isIsAdmin()
    }

    /**
     * This uses the same cap as the parent: with 5 replies and a limit of 3, three rows show.
     */
    override fun getItemCount(): Int = if (mData.size > mLimitSize) mLimitSize else mData.size

    /**
     * Only the activity is checked, because mTopicId is non-null by type. The dialog prompt names
     * the reply's author and carries its comm_id.
     */
    private fun comment(data: CommentChildBean){
        if(null!= mActivity){
            var  dialog = CommentDialog.newInstance("回复"+data.userName+"：",data.comm_id,mTopicId)
            dialog.show(mActivity?.supportFragmentManager,"commentDialog")
        }
    }
}
