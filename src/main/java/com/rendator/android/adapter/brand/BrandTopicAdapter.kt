/*
 * Draws one brand's horizontal topic strip with two kinds of cell, chosen by topic_id. Real topics
 * are view type 0 and show a title, last bid price and picture, and open topic detail. The marker
 * item with topic_id -1 is type 1; it uses the "more" layout and opens brand detail with the brand
 * id, name and description given to the constructor. getItemViewType decides both the layout
 * picked in onCreateViewHolder and the branch taken in bindTopicItem, which keeps the two
 * consistent.
 */
package com.rendator.android.adapter.brand

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.TopicBean
import com.rendator.android.uitl.glide.GlideApp

class BrandTopicAdapter(context: Context, data: ArrayList<TopicBean>, brandId: Int, brandName: String, brandDesc: String) : CommonAdapter(context, data, -1) {
    /**
     * These defaults are replaced in init. They are kept only for the "more" cell's click.
     */
    private var mBrandId = -1
    private var mBrandName = ""
    private var mBrandDesc = ""

    init {
        mBrandId = brandId
        mBrandName = brandName
        mBrandDesc = brandDesc
    }

    private fun inflaterView(layoutId: Int, parent: ViewGroup): View {
        return getInflater()?.inflate(layoutId, parent, false)!!
    }

    protected fun bindTopicItem(holder: CommonViewHolder, data: TopicBean, position: Int) {
        // The branch uses the same type test as the layout choice, so topic_name, flower_num and
        // topic_icon are only looked up in the layout for real topics.
        if (getItemViewType(position) == 0) {
            holder.setText(R.id.topic_name, data.topic_title)
            holder.setText(R.id.flower_num, data.last_bid_price.toString())
            GlideApp.with(mContext).load(data.pic).into(holder.getView(R.id.topic_icon) as ImageView)
            holder.setOnItemClickListener(View.OnClickListener {
                ARouter.getInstance().build("/app/topic_detail").withInt("topic_id", data.topic_id).navigation()
            })
        } else {
            holder.setOnItemClickListener(View.OnClickListener {
                ARouter.getInstance().build("/app/brand_detail")
                        .withInt("brand_id", mBrandId)
                        .withString("brand_name", mBrandName)
                        .withString("brand_desc", mBrandDesc)
                        .navigation()
            })
        }

    }

    override fun bindData(holder: CommonViewHolder, data: Any, position: Int) {
        bindTopicItem(holder, data as TopicBean, position)
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a topic with id 42 gives 0, the topic cell, and the marker added by
        // BrandAdapter with id -1 gives 1, the "more" cell.
        return if ((mData[position] as TopicBean).topic_id != -1) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return if (viewType == 1) {
            CommonViewHolder(inflaterView(R.layout.brand_topic_list_more, parent))
        } else CommonViewHolder(inflaterView(R.layout.brand_topic_item, parent))
    }

}
