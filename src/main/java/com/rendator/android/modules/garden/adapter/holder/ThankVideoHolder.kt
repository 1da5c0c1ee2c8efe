/*
 * Binds a thank-you video topic after the parent TopicHeaderHolder has bound. It loads the video
 * cover, writes the thanked user's name and the like and comment counts, and makes the whole row
 * open the topic detail. The views are looked up once in init and reused on every bind.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.support.flutter.FlutterRouter

class ThankVideoHolder(view: View, optListener: TopicHeaderHolder.OptClickListener) : TopicHeaderHolder(view, optListener, true) {
    val content_text: TextView
    val topic_abs: TextView
    val thank_abs: TextView
    val image: ImageView

    init {
        content_text = itemView.findViewById(R.id.content_text) as TextView
        image = itemView.findViewById(R.id.image) as ImageView
        thank_abs = itemView.findViewById(R.id.thank_abs) as TextView
        topic_abs = itemView.findViewById(R.id.topic_abs) as TextView
    }

    override fun bindData(itemData: ThemeItem) {
        super.bindData(itemData)
        Glide.with(itemView.context).load(itemData.videoPic).into(image)
        // A null toUser or userName leaves just the prefix.
        thank_abs.text = "感谢" + (itemData.toUser?.userName ?: "")
        // With 12 likes and 3 comments this reads "12人关注 3个评论 ", trailing space included.
        topic_abs.text = itemData.topicLikeCount.toString() + "人关注 " + itemData.topicCommentCount.toString() + "个评论 "
        itemView.setOnClickListener {
            // Merchant topics open the merchant detail route and all others open the regular one.
            // The stat event is logged after navigation starts, built from commonStat().
            if (itemData.isMerchant) {
                FlutterRouter.merchantTopicDetailPostcard(itemData.topicId).navigation()
            } else {
                FlutterRouter.topicDetailPostcard(itemData.topicId).navigation()
            }
            //统计 ：app_hashtag_page
            StatAgent.logEvent("app_hashtag_page", commonStat().build())
        }
    }
}
