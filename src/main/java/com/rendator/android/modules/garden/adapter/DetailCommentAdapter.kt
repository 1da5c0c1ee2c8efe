/*
 * Binds a topic's comments to a RecyclerView, showing at most the first two, each with avatar,
 * name, date, text, like icon and nested replies. A like tap calls SCommonModel.likeComment. On
 * success it flips the comment's liked flag locally and rebinds the row. The subscription goes
 * into the caller's CompositeDisposable, so the caller decides when it is disposed. Reply taps on
 * a comment or on a nested reply open a CommentDialog for that comment's id within topicId. Avatar
 * taps open the author's user card through FlutterRouter.
 */
package com.rendator.android.modules.garden.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.LikeCommentResp
import com.rendator.android.netdata.hashtag.TopicArticleResp
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.LikeCommentReq
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.textColorResource

/**
 * comments is read by index both when binding and when a like response arrives, so it must match
 * what the list shows.
 */
class DetailCommentAdapter(
        val activity: AppCompatActivity,
        private val comments: List<TopicArticleResp.CommentList>,
        val topicId: String,
        val disposables: CompositeDisposable
)
    :RecyclerView.Adapter<DetailCommentAdapter.CommentViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_hashtag_detail_comment, parent, false)).apply {
            // Attached once per holder, not per bind, so it reads adapterPosition at click time to
            // find the comment the recycled holder currently shows.
            likeStatus?.setOnClickListener {
                val comment = comments[this.adapterPosition]
                disposables.add(
                        SCommonModel.likeComment(LikeCommentReq(this@DetailCommentAdapter.topicId, comment.comm_id))
                                .subscribe(Consumer<LikeCommentResp> {
                                    // The response body is not read. The flag is toggled in place,
                                    // and notifyItemChanged reruns onBindViewHolder so the icon
                                    // swaps.
                                    comment.user_liked_status = !comment.user_liked_status
                                    notifyItemChanged(this.adapterPosition)
                                }, ToastConsumer())
                )
            }

        }
    }

    /**
     * Caps the list at two rows: 5 comments give 2, 1 gives 1, 0 gives 0.
     */
    override fun getItemCount() = if (comments.size <=2) comments.size else 2

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = comments[position]
        with(holder){
            replyContainer?.visibility = if (comment.child?.isNotEmpty() == true) View.VISIBLE else View.GONE
            // Holders are recycled, so reply views from an earlier binding must be cleared before
            // adding new ones, or they would pile up.
            replyContainer?.removeAllViews()
            comment.child?.forEach {
                val tv = TextView(activity)
                with(tv){
                    bottomPadding = Utils.dip2px(activity, 7f)
                    textSize = 14f
                    textColorResource = R.color.mediumGrey
                    // Plain reply: the span covers the name plus the following colon and space.
                    // For userName "Ann" it colours indices 0 to 5.
                    if (it.reply_to_user == null){
                        val spannableString = SpannableString("${it.userName}: ${it.comm_abstract}")
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorTheme)),
                            0,
                            it.userName.length + 2 , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setText(spannableString)
                    }else{
                        val spannableString = SpannableString("${it.userName} 回复 ${it.reply_to_user}: ${it.comm_abstract}")
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorTheme)),
                            0,
                            it.userName.length , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        // The separator between the two names is four characters: a space, two
                        // characters, a space. For userName "Ann" and reply_to_user "Bo", the
                        // first span colours 0 to 3 and this one colours 7 to 11, covering "Bo: ".
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorTheme)),
                            it.userName.length + 4,
                            it.userName.length + 4 + it.reply_to_user.length + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        setText(spannableString)
                    }
                    // Each nested reply opens the dialog with its own comm_id, so the answer
                    // targets that reply rather than the parent comment.
                    setOnClickListener { _ ->
                        CommentDialog.newInstance("回复${it.userName}：", it.comm_id, topicId)
                                .show(activity.supportFragmentManager, "commentDialog")
                    }
                }
                replyContainer?.addView(tv)
            }


            GlideApp.with(activity).load(comment.userAvatar).into(head)
            name?.text = comment.userName
            date?.text = comment.comm_ctime
            content?.text = comment.comm_abstract
            // The icon reflects the locally held flag, which the like handler flips after a
            // successful request.
            likeStatus?.setImageResource(
                    if (comment.user_liked_status) R.drawable.ic_hashtag_detail_comment_like_p
                    else R.drawable.ic_hashtag_detail_comment_like_n)
            reply?.setOnClickListener {
                CommentDialog.newInstance("回复${comment.userName}：", comment.comm_id, topicId)
                        .show(activity.supportFragmentManager, "commentDialog")
            }
            head.setOnClickListener {
                FlutterRouter.userCenterPostcard(comment.user_id).navigation()
            }
        }
    }

    class CommentViewHolder(itemView: View?): RecyclerView.ViewHolder(itemView) {
         val replyContainer = itemView?.findViewById<LinearLayout>(R.id.ll_reply)
         /**
          * Cast to a non-null ImageView, unlike the other views here, so it is used without safe
          * calls when binding.
          */
         val head = itemView?.findViewById<ImageView>(R.id.iv_header) as ImageView
         val name = itemView?.findViewById<TextView>(R.id.tv_name)
         val content = itemView?.findViewById<TextView>(R.id.tv_content)
         val date = itemView?.findViewById<TextView>(R.id.tv_date)
         val likeStatus = itemView?.findViewById<ImageView>(R.id.iv_comment_like)
         val reply = itemView?.findViewById<ImageView>(R.id.tv_comment_replay)
    }
}
