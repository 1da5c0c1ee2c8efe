/*
 * Binds a list row that shows a topic header plus up to three topic tiles. bindData lets
 * TopicHeaderHolder bind the header first, then updateData fills the tiles from the item's topics.
 * updateData first hides every tile and marker, then shows one tile per topic by list position. A
 * tap on a tile sends that topic's id to ARouterAgent for navigation.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.ui.widgt.SquareCircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class UserTopicsHolder(view: View, optListener: TopicHeaderHolder.OptClickListener) : TopicHeaderHolder(view, optListener, true) {

    /**
     * The parent binds first, so the tile fields below are filled only after the header for the
     * same item.
     */
    override fun bindData(itemData: ThemeItem) {
        super.bindData(itemData)
        updateData(itemData)
    }

    /**
     * Holders are reused, so all three tiles and markers are reset before filling. Example: a row
     * with three topics, rebound to an item with one topic, keeps tiles 2 and 3 hidden. INVISIBLE
     * keeps their space in the layout.
     */
    fun updateData(itemData: ThemeItem){
        itemView.findViewById<LinearLayout>(R.id.topicView1).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(R.id.topicView2).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(R.id.topicView3).visibility = View.INVISIBLE
        itemView.findViewById<TextView>(R.id.topic1SendedIv).visibility = View.INVISIBLE
        itemView.findViewById<TextView>(R.id.topic2SendedIv).visibility = View.INVISIBLE
        itemView.findViewById<TextView>(R.id.topic3SendedIv).visibility = View.INVISIBLE
        // A null topics list leaves all three tiles hidden.
        itemData.topics?.let {
            // The when below only matches positions 0 to 2, so any topic after the third is
            // skipped.
            for ((i, topic) in it.withIndex()) {

                // Only the first of several comma-separated pictures is shown
                if (topic.topicPic.contains(","))
                    // The trimmed URL is written back into the topic, so "a.jpg,b.jpg" stays
                    // "a.jpg" in the item data on later binds.
                    topic.topicPic = topic.topicPic.split(",")[0]

                when (i) {
                    0 -> {
                        itemView.findViewById<LinearLayout>(R.id.topicView1).visibility = View.VISIBLE
                        GlideApp.with(itemView).load(topic.topicPic).into(itemView.findViewById<SquareCircleImageView>(R.id.topicPic1))
                        itemView.findViewById<TextView>(R.id.topicPrice1).text = topic.price.toString()
                        itemView.findViewById<TextView>(R.id.topicDesc1).text = topic.topicTitle
                        // Each bind replaces the listener, so a reused tile always opens the topic
                        // it now shows.
                        itemView.findViewById<LinearLayout>(R.id.topicView1).setOnClickListener {
                            skipTopicDetail(topic.topicId)
                        }
                        // Only status 1 shows the marker; any other value leaves it hidden from
                        // the reset above.
                        if (topic.topicStatus == 1) {
                            itemView.findViewById<TextView>(R.id.topic1SendedIv).visibility = View.VISIBLE
                        }
                    }
                    1 -> {
                        itemView.findViewById<LinearLayout>(R.id.topicView2).visibility = View.VISIBLE
                        GlideApp.with(itemView).load(topic.topicPic).into(itemView.findViewById<SquareCircleImageView>(R.id.topicPic2))
                        itemView.findViewById<TextView>(R.id.topicPrice2).text = topic.price.toString()
                        itemView.findViewById<TextView>(R.id.topicDesc2).text = topic.topicTitle
                        itemView.findViewById<LinearLayout>(R.id.topicView2).setOnClickListener {
                            skipTopicDetail(topic.topicId)
                        }
                        if (topic.topicStatus == 1) {
                            itemView.findViewById<TextView>(R.id.topic2SendedIv).visibility = View.VISIBLE
                        }
                    }
                    2 -> {
                        itemView.findViewById<LinearLayout>(R.id.topicView3).visibility = View.VISIBLE
                        GlideApp.with(itemView).load(topic.topicPic).into(itemView.findViewById<SquareCircleImageView>(R.id.topicPic3))
                        itemView.findViewById<TextView>(R.id.topicPrice3).text = topic.price.toString()
                        itemView.findViewById<TextView>(R.id.topicDesc3).text = topic.topicTitle
                        itemView.findViewById<LinearLayout>(R.id.topicView3).setOnClickListener {
                            skipTopicDetail(topic.topicId)
                        }
                        if (topic.topicStatus == 1) {
                            itemView.findViewById<TextView>(R.id.topic3SendedIv).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * The path code carries the fixed code 101 and the topic id as query values, and ARouterAgent
     * resolves the destination from it.
     */
    private fun skipTopicDetail(topicId: String){
        ARouterAgent.navigateByPathCode("?code=101&topicId=${topicId}")
    }
}
