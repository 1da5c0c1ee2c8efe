/*
 * Binds a feed card that reports a followed topic. It fills the header through
 * TopicHeaderHolder.bindData, then the topic banner, name, counts and a follow toggle. A tap on
 * the card routes through ARouterAgent to a hashtag or theme detail page, chosen by the topic's
 * type and parentType. A tap on the toggle sends SCommonModel.followHashtag. The success callback
 * flips followStatus on the bound ThemeItem and asks the enclosing RecyclerView's adapter to
 * rebind this position, which redraws the toggle. Failures go to ToastConsumer.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowHashtagReq
import com.rendator.common.basic.util.ToastManager
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.social.R
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.functions.Consumer

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

/**
 * Feed card for a followed topic; the base header is built with its follow button hidden.
 */
class FollowTopicHolder(view: View,optListener:TopicHeaderHolder.OptClickListener) : TopicHeaderHolder(view,optListener,hideFollowContainer = true) {
    /**
     * Views are looked up once per holder. topic_image and topic_name use the imported
     * com.rendator.social.R ids, and the other fields use com.rendator.android.R ids.
     */
    val topic_image: ImageView = itemView.findViewById(R.id.topic_image)
    val topic_name: TextView = itemView.findViewById(R.id.topic_name)
    val topic_tag_tv: TextView = itemView.findViewById(com.rendator.android.R.id.topic_tag_tv)
    val topic_abs: TextView = itemView.findViewById(com.rendator.android.R.id.topic_abs)
    val follow_topic_container: LinearLayout = itemView.findViewById(com.rendator.android.R.id.follow_topic_container)
    val follow_topic_icon: ImageView = itemView.findViewById(com.rendator.android.R.id.follow_topic_icon)
    val follow_topic_btn: TextView = itemView.findViewById(com.rendator.android.R.id.follow_topic_btn)
    val abs_Text: TextView = itemView.findViewById(com.rendator.android.R.id.abs_Text)
    /**
     * super.bindData runs first so the shared header is filled before this card's own views.
     */
    override fun bindData(itemData: ThemeItem) {
        super.bindData(itemData)
        abs_Text.text = "关注了${itemData.followHashTag?.name}"
        Glide.with(itemView.context).load(itemData.followHashTag?.banner).into(topic_image)
        topic_name.text = itemData.followHashTag?.name
        // A topic with followAmount 12 and amount 30 shows "12人关注 30次参与".
        topic_abs.text = "${itemData.followHashTag?.followAmount}人关注 ${itemData.followHashTag?.amount}次参与"
        itemView.setOnClickListener{
            // Only a topic with both type 1 and parentType 1 opens the hash_tag route, which
            // passes its type as well. Every other topic opens theme_detail with the id only. A
            // missing id is sent as 0.
            if(itemData.followHashTag?.type == 1 && itemData.followHashTag?.parentType ==1) {
                ARouterAgent.build("/app/hash_tag")
                        .withInt("id",itemData.followHashTag?.getId() ?: 0)
                        .withInt("type",itemData.followHashTag?.type?:0)
                        .navigation()
            }else{
                ARouterAgent.build("/app/theme_detail")
                        .withInt("id",itemData.followHashTag?.getId() ?: 0)
                        .navigation()
            }
        }
        // followStatus 1 means followed. Any other value, null included, shows the follow state.
        // Both branches set text, icon, background and colour because holders are reused across
        // items.
        if (itemData.followHashTag?.followStatus == 1) {
            follow_topic_btn.text = "已关注"
            follow_topic_icon.visibility = View.VISIBLE
            follow_topic_icon.setImageResource(com.rendator.android.R.drawable.done_charcoal)
            follow_topic_container.backgroundResource = com.rendator.android.R.drawable.topic_followed_bg
            follow_topic_btn.textColor = ContextCompat.getColor(itemView.context, com.rendator.android.R.color.colorCharcoal)
        } else {
            follow_topic_btn.text = "关注"
            follow_topic_icon.visibility = View.VISIBLE
            follow_topic_icon.setImageResource(com.rendator.android.R.drawable.add_themed)
            follow_topic_container.backgroundResource = com.rendator.android.R.drawable.theme_follow_bg
            follow_topic_btn.textColor = ContextCompat.getColor(itemView.context, com.rendator.android.R.color.colorTheme)
        }
        follow_topic_container.setOnClickListener {
            // Sends 2 to unfollow a followed topic and 1 otherwise. The callback maps 2 to status
            // 0 and 1 to status 1 without reading the reply, so a followed topic (1) tapped
            // becomes 0.
            val followState: Int = if (itemData.followHashTag?.followStatus == 1) 2 else 1
            // The topic id is widened to Long for the request, and 0 is used when the topic or its
            // id is absent.
            SCommonModel.followHashtag(FollowHashtagReq(itemData.followHashTag?.getId()?.toLong() ?: 0, DataCenter.getUserId(), followState)).subscribe(Consumer {
                itemData.followHashTag?.followStatus = if(followState == 2 ) 0 else 1
                if (itemData.followHashTag?.followStatus == 1) {
                    ToastManager.showToast(itemView.context,"关注成功")
                }
                (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(adapterPosition)
            }, ToastConsumer())
            // Logged under the current user's id and name. The last argument reads followStatus as
            // it stands when this line runs.
            StatAgent.logFollowUser(DataCenter.getUserId(),
                    DataCenter.getUserInfo()?.userName,
                    "关注专题",
                    itemData.followHashTag?.followStatus != 1)
        }
    }
}
