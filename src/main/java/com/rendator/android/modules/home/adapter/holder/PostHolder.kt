/*
 * Draws one feed card for a post and handles its two taps. The card shows the topic abstract, the
 * first hashtag name and a video badge. Tapping the like control sends a like or unlike request
 * chosen from likeStatus. On the reply it changes the stored count, flips likeStatus and asks the
 * enclosing RecyclerView's adapter to redraw this row. Tapping the card navigates by the item's
 * path and logs a click event. Click and view reports go out once per item, because their flags
 * live on the shared itemData rather than on the holder.
 */
package com.rendator.android.modules.home.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.home.adapter.MainTopicAdapter
import com.rendator.android.netdata.WaterFallItemData
import com.rendator.android.netdata.detail.LikeTopicResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.common.base.BaseActivity
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.functions.Consumer

open class PostHolder(view: View, val isVideo: Boolean) : BaseCardHolder(view) {
    private val videoIcon = view.findViewById<ImageView>(R.id.videoIcon)
    private val hashTagText = view.findViewById<TextView>(R.id.hashTagText)
    private val topicName = view.findViewById<TextView>(com.rendator.social.R.id.topic_name)

    init {
        videoIcon.setVisibility(if (isVideo) View.VISIBLE else View.GONE)
        isLike.setOnClickListener {
            val data = itemData
            // A likeStatus of 1 sends "unlike"; any other value, null included, sends "like". The
            // item is taken when the tap happens, so the reply updates that item even if the
            // holder has been bound to another one since.
            SCommonModel.likeTopic(LikeTopicReq(data?.topicId, if (data?.likeStatus == 1) "unlike" else "like")).subscribe(
                Consumer<LikeTopicResp> {
                    // A second tap that asked for the same state before the first answer came
                    // changes nothing more.
                    if ((data?.likeStatus == 1) == it.status) return@Consumer
                    // A true status means the topic is now liked, so a count of 5 becomes 6; false
                    // takes it back to 4.
                    if (it.status) {
                            data?.topicLikeCount = data?.topicLikeCount?.plus(1)
                        Toast.makeText(itemView.context, "收藏成功", Toast.LENGTH_SHORT).show()
                    } else {
                            data?.topicLikeCount = data?.topicLikeCount?.minus(1)
                    }
                    // toggle the like state between 0 and 1
                    data?.likeStatus=1-(data?.likeStatus?:0)
                    (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(adapterPosition)
                },
                Consumer<Throwable> {
                    Toast.makeText(itemView.context, "收藏失败", Toast.LENGTH_SHORT).show()
                }
            )
        }
        itemView.setOnClickListener {
            ARouterAgent.navigateByPathCode(itemData?.path)
            // This uses plain let, not ?.let, so a null adapter also falls to "index", as does a
            // MainTopicAdapter whose source is null.
            val source = (itemView?.parent as? RecyclerView)?.adapter.let { it ->
                when (it) {
                    is MainTopicAdapter -> { it.source ?: "index" }
                    else -> "index"
                }
            }
            // The path code comes from either BaseActivity type; it stays null for any other
            // context.
            val component = (itemView?.context as? BaseActivity)?.pathCode
                ?: (itemView?.context as? com.rendator.android.modules.base.BaseActivity)?.code()
            StatAgent.logEvent(
                "app_click_feed", BundleBuilder.newBuilder()
                    .put("request_id", itemData?.requestId)
                    .put("source", source)
                    .put("path_code", component)
                    .put("topic_id", itemData?.topicId)
                    .put("hashtag_id", itemData?.hashtagId)
                    .put("hashtag_name", itemData?.hashtagName)
                    .put("assemId", assemId)
                    .put("location", adapterPosition)
                    .put("assemEnum", if (isVideo) 11 else 12)
                    .put("source", source)
                    .build()
            )
           // The flag is kept on the item data, so rebinding or reusing holders never reports the
           // same item twice.
           if(itemData?.itemClicked!=true){
               AdHocAgent.waterFallClick()
               itemData?.itemClicked=true
           }

        }
    }

    override fun bindData(data: WaterFallItemData?, assemId: String?) {
        super.bindData(data, assemId)
        topicName.text = itemData?.topicAbstract
        hashTagText.visibility=View.VISIBLE
        // A null or empty hashtag list shows an empty string.
        hashTagText.text= itemData?.hashtags?.let {
            if(it.isEmpty()){
                ""
            }else{
                it[0].name
            }
        } ?: ""
        val source = (itemView?.parent as? RecyclerView)?.adapter.let { it ->
            when (it) {
                is MainTopicAdapter -> { it.source }
                else -> "index"
            }
        }

        if(itemData?.itemViewed!=true){
            AdHocAgent.waterFallView()
            itemData?.itemViewed=true
        }
    }
}
