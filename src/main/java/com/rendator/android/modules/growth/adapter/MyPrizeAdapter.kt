/*
 * Binds each prize order to a row of the prize list. The order's topic id picks a prize name and
 * image, and its state decides whether the claim button shows and whether it is enabled. A tap on
 * that button routes to the receive-prize page with the topic id, order id and ymdTime.
 */
package com.rendator.android.modules.growth.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.sharinggo.SharingGoOrdersResp
import com.rendator.support.thirdparty.arouter.ARouterAgent

/**
 * 我的奖品适配器
 */
class MyPrizeAdapter(context: Context, list: ArrayList<SharingGoOrdersResp>)
    : CommonAdapter<SharingGoOrdersResp>(context, list, R.layout.item_my_prize) {
    override fun bindData(holder: CommonViewHolder, o: SharingGoOrdersResp, position: Int) {
        bindPrize(holder, o, position)
    }

    protected fun bindPrize(vh: CommonViewHolder, data: SharingGoOrdersResp, position: Int) {
        // Only the four listed topic id strings have a name and an image; any other id gives an
        // empty name and image resource 0.
        val pair = when (data.topicId) {
            "673012" -> Pair("MAC/魅可子弹头唇膏", R.drawable.sharing_go_reward_topic673012)
            "673016" -> Pair("苏泊尔电炖锅", R.drawable.sharing_go_reward_topic673016)
            "673024" -> Pair("小熊加湿器", R.drawable.sharing_go_reward_topic673024)
            "673027" -> Pair("小米环3 (黑色)", R.drawable.sharing_go_reward_topic673027)
            else -> Pair("", 0)
        }
        vh.setText(R.id.topic_name, pair.first)
        vh.setImageResource(R.id.iv_topic, pair.second)


        val tvGet = vh.getView<TextView>(R.id.mTvGet)
        // State 1 shows the button disabled with the claimed label, -1 shows it enabled for
        // claiming, and any other state hides it.
        if (data.state == 1) {
            tvGet.visibility = View.VISIBLE
            tvGet.isEnabled = false
            tvGet.text = "已领取"
        } else if (data.state == -1) {
            tvGet.visibility = View.VISIBLE
            tvGet.isEnabled = true
            tvGet.text = "领取奖品"
        } else {
            tvGet.visibility = View.GONE
        }

        // The listener is replaced on every bind, so a recycled row navigates with the order it
        // currently shows.
        tvGet.setOnClickListener {
            ARouterAgent.build("/app/receive_prize")
                    .withString("topicId", data.topicId)
                    .withInt("id", data.id.toInt())
                    .withInt("ymdTime", data.ymdTime).navigation()
        }
    }
}
