/*
 * Renders each reply as a single styled text line and caps the row count at mLimitSize. A reply
 * with no target reads "name：text" with the name coloured. A reply with a target reads "name 回复
 * target：text" with both names coloured. Tapping a row opens a CommentDialog that replies to that
 * reply.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.detail.MerchantCommentInfo

class MerchantCommentChildAdapter(context: Context, list: ArrayList<MerchantCommentInfo>, topic_id:String,var mLimitSize:Int) : CommonAdapter<MerchantCommentInfo>(context, list, R.layout.comment_child_item) {
    var mTopicId = topic_id
    override fun bindData(holder: CommonViewHolder, data: MerchantCommentInfo, position: Int) {
        bindChildComment(holder, data, position)
    }

    /**
     * Returns the smaller of the list size and mLimitSize; with 5 replies and a limit of 3, only
     * the first 3 rows show.
     */
    override fun getItemCount(): Int {
        if (mData.size > mLimitSize) {
            return mLimitSize
        } else {
            return mData.size
        }
    }

    //绑定评论数据
    protected fun bindChildComment(holder:CommonViewHolder, data:MerchantCommentInfo, i:Int) {
        if (data.replyToUser == null) {
            var useName = data.userName + "：";
            // The span covers the name and its full-width colon.
            var sp = SpannableString(data.userName + "：" + data.commAbstract)
            //设置文字颜色
            sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)),
                    0, useName.length,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.commentDetailTv,sp)
        } else {
            // A null name becomes empty, so both span offsets count from 0.
            var useName = data.userName ?: "";
            var toUser = data.replyToUser + "："
            var sp = SpannableString(useName + " 回复 " + toUser+ data.commAbstract)
            //设置文字颜色
            sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)),
                    0, useName.length,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // " 回复 " is 4 characters long, so the target starts at the name length plus 4, and the
            // end leaves out the colon. For example, name "Al" with target "Bo：" colours
            // characters 6 to 8, which is "Bo".
            sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)),
                    useName.length + 4, useName.length + toUser.length + 3,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.commentDetailTv,sp)
        }
        holder.itemView.setOnClickListener{
            //回复主评论
            comment(data)
        }
    }

    /**
     * The reply is sent under this reply's own id, and the context must be a FragmentActivity.
     */
    private fun comment(data:MerchantCommentInfo){
        //默认评论主评论
        var dialog = CommentDialog.newInstance("回复"+data.userName + "：",data.commId,mTopicId)
        dialog.show((mContext as FragmentActivity).getSupportFragmentManager(), "commentDialog")
    }
}
