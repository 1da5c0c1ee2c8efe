/*
 * Shows a topic and its similar topics from a SimilarResp kept in data, which updateData replaces
 * whole. Although it is built on CommonAdapter, it starts the base with an empty list, and its
 * rows come from data: getItemCount and onBindViewHolder both treat topicInfo as row 0 when it is
 * non-null, followed by recommends. Each row shows a title, picture, abstract and price, and a tap
 * opens the merchant or normal topic detail page through FlutterRouter.
 */
package com.rendator.android.modules.topic.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.index.SimilarResp
import com.rendator.support.flutter.FlutterRouter

class SimilarAdapter : CommonAdapter<SimilarResp.SimilarTopicInfoModel> {


    /**
     * Stays null until updateData runs, and while null the list has zero rows.
     */
    var data: SimilarResp? = null

    constructor(context: Context) : super(context, ArrayList(),  R.layout.list_item_similar_treasure) {

    }

    override fun bindData(holder: CommonViewHolder, topicInfoModel: SimilarResp.SimilarTopicInfoModel, position: Int) {
        bindTopicItem(holder, topicInfoModel, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // Each newly created row gets a white background.
        viewHolder.itemView.setBackgroundColor(Color.WHITE)
        return viewHolder
    }

    /**
     * Binding is done here without calling super, so rows are filled from data rather than from
     * the base list.
     */
    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val divider = holder.itemView.findViewById<View>(R.id.divide_view)
        val titleView = holder.itemView.findViewById<TextView>(R.id.title_view)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.image_view)
        val absTextTv = holder.itemView.findViewById<TextView>(R.id.abs_text)
        val flowerPriceTextTv = holder.itemView.findViewById<TextView>(R.id.flower_price_text)
        val topicInfo:SimilarResp.SimilarTopicInfoModel?
        // the first item is the topic itself when present, the rest are recommendations
        if (position == 0 && data?.topicInfo != null){
            divider.visibility = View.VISIBLE
            topicInfo = data?.topicInfo
        }else {
            divider.visibility = View.GONE
            // The index skips the topic row when there is one: with topicInfo present, position 1
            // reads recommends[0]; without it, position 0 does. Only the topic row shows the
            // divider.
            topicInfo = data?.recommends?.get(position - (if (data?.topicInfo != null) 1 else 0))
        }

        topicInfo?.apply {
            titleView.text = topicTitle
            Glide.with(mContext)
                    .load(topicPic)
                    .into(imageView)
            absTextTv.text = topicAbstract
            flowerPriceTextTv.text = price.toString()
            // The listener is set again on every bind, so a recycled holder opens the topic it
            // currently shows.
            holder.itemView.setOnClickListener {
                if (isMerchant) {
                    FlutterRouter.merchantTopicDetailPostcard(topicId).navigation()
                } else {
                    FlutterRouter.topicDetailPostcard(topicId).navigation()
                }
            }
        }

    }



    override fun getItemCount(): Int {
        // For example, 3 recommends plus a non-null topicInfo gives 4 rows, and a null recommends
        // counts as 0.
        return (data?.recommends?.count() ?: 0) + (if (data?.topicInfo!=null) 1 else 0)
    }

    fun updateData(data: SimilarResp) {
        this.data = data
        // The whole response is replaced, so every row is redrawn rather than notified one range
        // at a time.
        notifyDataSetChanged()
    }

    protected fun bindTopicItem(holder: CommonViewHolder, data: SimilarResp.SimilarTopicInfoModel, i: Int) {
    }
}
