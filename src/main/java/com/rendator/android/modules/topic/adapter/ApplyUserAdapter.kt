/*
 * Binds each ApplyData entry to an apply_user_item row, showing the applicant, the reason, the
 * like count, a media button, a like icon and up to two action buttons. Every row is drawn only
 * from its ApplyData. Views whose text, visibility or listener differ between entries are set
 * again on each bind, so a recycled row does not keep another entry's state. A successful like
 * request changes the ApplyData in place and rebinds that position, and its subscription is added
 * to the caller's CompositeDisposable. Action paths containing "568" go back to the host through
 * SendCallback instead of the router.
 */
package com.rendator.android.modules.topic.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.taker.ApplyData
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent
import io.reactivex.disposables.CompositeDisposable

/**
 * disposables collects the like-request subscriptions, topicId is sent when the whole row is
 * tapped, and callback receives the applyId of "568" actions.
 */
class ApplyUserAdapter(context: Context,
                       list: ArrayList<ApplyData>,
                       val disposables: CompositeDisposable,
                       val topicId:String,
                       val isGiver:Boolean? = null,
                       val callback: SendCallback
) : CommonAdapter<ApplyData>(context, list, R.layout.apply_user_item) {
    override fun bindData(holder: CommonViewHolder, applyData: ApplyData, position: Int) {
        bindApplyItem(holder, applyData, position)
    }

    protected fun bindApplyItem(holder: CommonViewHolder, applyData: ApplyData, position: Int) {
        holder.getView<TextView>(R.id.tv_name).text = applyData.applyUserInfo.userName
        holder.getView<TextView>(R.id.time).text = applyData.applyTime //申请时间
        holder.getView<TextView>(R.id.message).text = applyData.applyReason //申请理由
        holder.getView<TextView>(R.id.likeCountTv).text = applyData.likeCounts.toString()

        GlideApp.with(mContext).load(applyData.applyUserInfo.userAvatar).into(
            holder.getView<ImageView>(R.id.iv_avavtar)
            )
        // The label depends on the two totals: images 2 and video 1 gives the combined label,
        // images 0 and video 1 gives the video label, and both 0 sets empty text so a recycled row
        // drops its old label.
        if (applyData.applyImages.total > 0 && applyData.applyVideo.total > 0){
            holder.getView<TextView>(R.id.viewImageVideoTv).text = "查看图视频"
        }else if (applyData.applyImages.total > 0){
            holder.getView<TextView>(R.id.viewImageVideoTv).text = "查看图片"
        }else if (applyData.applyVideo.total > 0){
            holder.getView<TextView>(R.id.viewImageVideoTv).text = "查看视频"
        }else{
            holder.getView<TextView>(R.id.viewImageVideoTv).text = ""
        }
        // Only the media that exist are added: "videos" gets a one-item list only when url is
        // non-null, "videoPic" is set whenever the video object exists, and "images" receives the
        // list as it is.
        holder.getView<TextView>(R.id.viewImageVideoTv).setOnClickListener {
            val postcard = ARouterAgent.build("/app/scale_image");
            var video = applyData.applyVideo.list
            if (video != null){
                video.url?.apply {
                    val videoList = ArrayList<String>()
                    videoList.add(this)
                      postcard.withStringArrayList("videos",videoList)
                }
                postcard.withString("videoPic",video.screenshot)
            }
            var imageList = applyData.applyImages.list
            if (imageList != null){
                postcard.withStringArrayList("images",imageList)
            }
            postcard.withString("type","scale")
            postcard.navigation()
        }


        // The tap listener is attached only while the row is unliked; a liked row has its
        // listener cleared here.
        val likeIv = holder.getView<ImageView>(R.id.likeIv)
        if (applyData.likeStatus) {
            likeIv.setImageResource(R.drawable.index_topic_like_p)
            likeIv.setOnClickListener(null)
            likeIv.isClickable = false
        } else {
            likeIv.setImageResource(R.drawable.index_topic_like_grey_n)
            likeIv.setOnClickListener {
                // The captured ApplyData is the same object the response changes, so a tap after a
                // like but before the rebind sends no request.
                if (applyData.likeStatus) {
                    return@setOnClickListener
                }
                val disposable = SCommonModel.likeApply(applyData.applyId).subscribe({
                    // Two quick taps can start two requests before either answers, so only the
                    // first success counts: likeCounts 4 ends at 5, not 6.
                    if (applyData.likeStatus) {
                        return@subscribe
                    }
                    applyData.likeCounts++
                    applyData.likeStatus = !applyData.likeStatus
                    // The rebind takes the liked branch above, which swaps the drawable and
                    // removes this listener.
                    notifyItemChanged(position)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                })
                disposables?.add(disposable)
            }
        }
        val giverView = holder.itemView.findViewById<LinearLayout>(R.id.giverView)
        // The panel and all three children are hidden first, so a row with no actions, or with
        // one, shows none of a previous row's buttons.
        giverView.visibility = View.GONE
        applyData.bottonList?.actions?.let { actions ->
            giverView.visibility = View.VISIBLE
            giverView.findViewById<TextView>(R.id.chatTv).visibility = View.GONE
            giverView.findViewById<View>(R.id.lineView).visibility = View.GONE
            giverView.findViewById<TextView>(R.id.sendTv).visibility = View.GONE
            // Index 0 fills chatTv, and index 1 shows the separator and fills sendTv; any later
            // entries are ignored. An empty list gives last = -1, so the loop does not run and the
            // panel shows with all children hidden.
            val last = actions.size -1
            for (index in 0..last){
                val action = actions[index]
                when (index) {
                    0 -> {
                        giverView.findViewById<TextView>(R.id.chatTv).visibility = View.VISIBLE
                        giverView.findViewById<TextView>(R.id.chatTv).text = action.title
                        giverView.findViewById<TextView>(R.id.chatTv).setOnClickListener {
                            // A path containing "568" is handed to callback.sendTa with this row's
                            // applyId; any other path, including null, goes to navigateByPathCode.
                            if(action.path != null && action.path!!.contains("568")){
                                callback.sendTa(applyData.applyId)
                            }else{
                                ARouterAgent.navigateByPathCode(action.path)
                            }
                        }
                    }
                    1 -> {
                        giverView.findViewById<View>(R.id.lineView).visibility = View.VISIBLE
                        giverView.findViewById<TextView>(R.id.sendTv).visibility = View.VISIBLE
                        giverView.findViewById<TextView>(R.id.sendTv).text = action.title
                        giverView.findViewById<TextView>(R.id.sendTv).setOnClickListener {
                            if(action.path != null && action.path!!.contains("568")){
                                callback.sendTa(applyData.applyId)
                            }else{
                                ARouterAgent.navigateByPathCode(action.path)
                            }
                        }
                    }
                }
            }


        }

        //跳转
        holder.itemView.setOnClickListener {
            // Every row opens the same apply list for the adapter's topicId, whichever entry was
            // tapped.
            ARouterAgent.build("/app/apply_list").withString("topic_id",topicId).navigation()
        }


    }


    /**
     * Implemented by the host to handle actions whose path contains "568", given the applyId of
     * the row.
     */
    interface SendCallback {
        fun sendTa(applyId: Int)
    }



}
