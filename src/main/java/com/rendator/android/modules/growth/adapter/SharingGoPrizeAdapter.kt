/*
 * Binds each integer topic id in the list to a row showing that topic's reward name and image.
 */
package com.rendator.android.modules.growth.adapter

import android.content.Context

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder

/**
 * 赠品适配器
 */
class SharingGoPrizeAdapter(context: Context, mList: ArrayList<Int>)
    : CommonAdapter<Int>(context, mList, R.layout.item_sharing_go_prize) {
    override fun bindData(holder: CommonViewHolder, o: Int, position: Int) {
        bindTopicReward(holder, o, position)
    }

    protected fun bindTopicReward(vh: CommonViewHolder, topicId: Int, position: Int) {
        // Matches the same four ids as the prize list, but as Ints rather than strings. Any other
        // id yields an empty name and image resource 0.
        val pair = when (topicId) {
            673027 -> Pair("小米手环3（黑色）", R.drawable.sharing_go_reward_topic673027)
            673024 -> Pair("小熊加湿器", R.drawable.sharing_go_reward_topic673024)
            673016 -> Pair("苏泊尔电炖锅", R.drawable.sharing_go_reward_topic673016)
            673012 -> Pair("MAC/魅可子弹头唇膏", R.drawable.sharing_go_reward_topic673012)
            else -> Pair("", 0)
        }
        vh.setText(R.id.topic_name, pair.first)
        vh.setImageResource(R.id.iv_topic, pair.second)
    }
}
