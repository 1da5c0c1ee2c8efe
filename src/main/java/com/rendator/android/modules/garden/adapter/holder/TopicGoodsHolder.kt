/*
 * Fills a reusable list row from a ThemeItem, layering topic-specific views on top of the shared
 * binding done by the superclass, which runs first. Each bind rebuilds the tag chips, loads the
 * first picture, toggles the bid and sold markers and fills the text fields. Each chip and the row
 * itself start navigation and log an "app_hashtag_page" event.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.ui.widgt.FlowLayout
import com.rendator.android.ui.widgt.HashTagView
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.glide.GlideApp
import com.rendator.eshop.R
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.disposables.CompositeDisposable

class TopicGoodsHolder(contentView: View,
                       optListener: TopicHeaderHolder.OptClickListener,
                       pageCode: String,
                       hideFollow: Boolean = false,
                       fragmentManager: FragmentManager? = null,
                       disposables: CompositeDisposable? = null
): TopicFooterHolder(contentView, pageCode,optListener, hideFollow, fragmentManager, disposables) {

    /**
     * Views are found once, when the holder is built, and the same references are reused for every
     * later bind.
     */
    private val imageView = itemView.findViewById<ImageView>(R.id.image_view)
    private val bidStatusTagTv =itemView.findViewById<TextView>(R.id.bidStatusTagTv)
    private val title_text = itemView.findViewById<TextView>(R.id.title_text)
    private val abs_text = itemView.findViewById<TextView>(R.id.abs_text)
    private val flower_price_text = itemView.findViewById<TextView>(R.id.flower_price_text)
    private val soldText = itemView.findViewById<TextView>(R.id.sold_text)

    private val labelContainer = itemView.findViewById<FlowLayout>(R.id.label_container)

    override fun bindData(itemData:ThemeItem) {
        super.bindData(itemData)
        // Holders are recycled, so chips from the previous item must be cleared before new ones
        // are added.
        labelContainer.removeAllViews()
        // A null tag list leaves the container empty. removeSurrounding strips "#" only when both
        // ends have it: "#sale#" becomes "sale", while "#sale" stays as it is.
        itemData.tags?.forEach { tag ->
            val tagView = HashTagView(itemView.context, tag.name?.removeSurrounding("#","#"))

            tagView.setOnClickListener {
                // Only when both type and parentType are 1 does the chip open the hashtag page.
                // Any other combination, including nulls, opens theme detail, and a missing id is
                // sent as 0.
                if (tag.type == 1 && tag.parentType == 1) {
                    ARouterAgent.build("/app/hash_tag").withInt("id", tag.getId() ?: 0).withInt("type", tag.type ?: 0).navigation()
                } else {
                    ARouterAgent.build("/app/theme_detail").withInt("id", tag.getId() ?: 0).navigation()
                }
                StatAgent.logEvent("app_hashtag_page", commonStat()
                        .put("click_hashtag_id", tag.getId())
                        .put("click_hashtag_name", tag.name)
                        .build())
            }
            labelContainer.addView(tagView)
        }

        itemView.setOnClickListener {
            FlutterRouter.dynamicDetailPostcard(itemData.topicId)?.navigation()
            StatAgent.logEvent("app_hashtag_page",
                commonStat().build())
        }

        // Keeps only the text before the first comma: "a.jpg,b.jpg" gives "a.jpg", and a string
        // with no comma is used whole.
        val firstPic = itemData.topicPic?.split(",")?.get(0)
        // The image is requested at 120 by 120 pixels.
        GlideApp.with(itemView)
                .load(firstPic)
                .override(120, 120)
                .into(imageView)

        //竞价标签
        if (itemData.priceType == 2) {
            // Only priceType 2 shows the bid tag; any other value, null included, hides it.
            bidStatusTagTv.visibility =View.VISIBLE
        } else {
            bidStatusTagTv.visibility =View.GONE
        }
        itemView.setOnClickListener {
            FlutterRouter.topicDetailPostcard(itemData.topicId).navigation()
            StatAgent.logEvent("app_hashtag_page",
                commonStat()
                    .put("click_topic_id", itemData.topicId)
                    .put("click_topic_name", itemData.topicTitle)
                    .build())
        }

        title_text.text = itemData.topicTitle
        abs_text.text = itemData.topicAbstract
        flower_price_text.text = "${itemData.price}"

        // The sold marker appears only when topicStatus is 1.
        soldText.visibility = if (itemData.topicStatus == 1) View.VISIBLE else View.GONE
    }

}
