/*
 * Shows a screen after publishing as exactly two rows: a header whose message and buttons depend
 * on publishType, and a single topic row that displays the whole topic list at once. The header
 * wires its click handlers once, when it is built, so onBindViewHolder only updates the topic row.
 * The caller fills that row through addTopic.
 */
package com.rendator.android.modules.compose.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.support.adapter.holder.TopicViewHolder
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.trade.data.waterfall.WaterFallInfo

class PublishSuccessAdapter(val activity: Activity, val topicId: String?, val publishType: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is created on first use, and addTopic only ever appends to it.
     */
    private val topicBeans: MutableList<WaterFallInfo<Any>> by lazy { ArrayList<WaterFallInfo<Any>>() }

    /**
     * New topics are appended to the existing ones, so topics that are passed in again are kept
     * twice, and the whole adapter is refreshed.
     */
    fun addTopic(topics: List<WaterFallInfo<Any>>) {
        this.topicBeans.addAll(topics)
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_HEAD = 1
        private const val TYPE_TOPIC = 2

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != TYPE_HEAD) {
            TopicViewHolder(parent, R.layout.topic_list, "publish","104")
        } else {
            HeadViewHolder(activity, parent, topicId,publishType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The full topic list goes to the one topic row, which displays all of it.
        when (holder) {
            is TopicViewHolder -> holder.updateAdapterWithWaterfall(activity, topicBeans)
        }
    }

    override fun getItemCount(): Int {
        // The row count is fixed at the header plus one topic row, whether or not any topics are
        // loaded.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEAD
        } else {
            TYPE_TOPIC
        }
    }

    class HeadViewHolder(activity: Activity, parent: ViewGroup, topicId: String?,publishType: String?)
        : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_publish_success_head, parent, false)) {
        init {
            // "post" gets its own message, and any other value, including null, gets the same text
            // as "treasure".
            itemView.findViewById<TextView>(R.id.successText).text = when (publishType) {
                "treasure" -> "宝贝待审核，成功上架可得红花"
                "post" -> "动态发布成功，可以到个人中心查看动态详情"
                else->"宝贝待审核，成功上架可得红花"
            }
            itemView?.findViewById<TextView>(R.id.tv_hot)
                    ?.setOnClickListener {
                        // A null topicId is sent as an empty string, and the activity is finished
                        // after navigating.
                        ARouterAgent.build("/app/publish_hongtaok")
                                .withString("topicId", topicId ?: "")
                                .navigation()
                        activity.finish()
                    }
            itemView?.findViewById<TextView>(R.id.tv_home)
                    ?.setOnClickListener {
                        // This opens the first tab of the main screen, and the current activity
                        // stays open.
                        ARouterAgent.build("/app/main")
                                .withInt("tabIndex", 0)
                                .navigation()
                    }

            itemView?.findViewById<FrameLayout>(R.id.straw_guide_layout)
                    ?.setOnClickListener {
                        // The tap opens a web page through a path code handled by ARouterAgent.
                        ARouterAgent.navigateByPathCode("/pages/common/webview/index?code=701&url=https://game-cdn.example/onepiece/rc/index.html")
                    }
        }
    }

}
