/*
 * Binds BrandBean items into list rows, filling images, texts, price-type tags and a like toggle,
 * and sends row taps to a Flutter topic detail page. Rows are inflated here from brand_list_item
 * in onCreateViewHolder rather than through the layout id given to CommonAdapter, and bindData
 * hands each item to bindBrandItem. A like tap changes the bean at once and calls
 * notifyItemChanged, so the row is rebound and gets fresh listeners. addListData appends to the
 * shared mData list and redraws everything, while clearList empties it without a redraw.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.brand.BrandBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.utils.EmptyUtils
import com.rendator.support.flutter.FlutterRouter

import org.json.JSONObject

class BrandAdapter(context: Context, data: ArrayList<BrandBean>) : CommonAdapter<BrandBean>(context, data, -1) {

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(inflaterView(R.layout.brand_list_item, parent))
    }

    override fun bindData(holder: CommonViewHolder, o: BrandBean, position: Int) {
        bindBrandItem(holder, o, position)
    }

    protected fun bindBrandItem(holder: CommonViewHolder, data: BrandBean, position: Int) {
        //话题图片
        Glide.with(mContext).load(data.topicPic).into(holder.getView(R.id.brandTopicImage) as ImageView)
        //用户头像
        Glide.with(mContext).load(data.merchantLogo).into(holder.getView(R.id.user_icon) as ImageView)
        //用户名
        holder.setText(R.id.username, data.userName)
        //点赞量
        holder.setText(R.id.likeCountTv, data.topicLikeCount.toString())
        //话题名称
        holder.setText(R.id.topic_name, data.topicTitle)
        //现价
        holder.setText(R.id.flowerNum, data.price.toString())
        //价格类型标签
        holder.setViewVisibility(R.id.topicTagTv, View.GONE)
        // All three tags are hidden on every bind so that a recycled row never keeps the tags of
        // an earlier item; the branch below then shows the pair that fits the price type.
        holder.setViewVisibility(R.id.brandTagTv, View.GONE)
        // This id comes from the R class of the com.rendator.social package, not from this
        // module's R.
        holder.setViewVisibility(com.rendator.social.R.id.bidStatusTagTv, View.GONE)
        // With no optInfo all three tags stay hidden. A priceTypeDesc equal to "一口花" shows
        // topicTagTv and brandTagTv; any other value, null included, shows bidStatusTagTv and
        // brandTagTv.
        if (!EmptyUtils.isEmpty(data.optInfo)) {
            val info = data.optInfo!!
            if (info.priceTypeDesc == "一口花") {
                holder.setViewVisibility(R.id.topicTagTv, View.VISIBLE)
                holder.setViewVisibility(R.id.brandTagTv, View.VISIBLE)
            } else {
                holder.setViewVisibility(com.rendator.social.R.id.bidStatusTagTv, View.VISIBLE)
                holder.setViewVisibility(R.id.brandTagTv, View.VISIBLE)
            }
        }
        //喜欢
        val likeStatus = data.isLikeStatus
        val imgLike = holder.getView(R.id.topic_like) as ImageView
        // The icon is chosen from the bean on every bind, so the rebind after applyLike is what
        // swaps it.
        if (likeStatus) {
            imgLike.setImageResource(R.drawable.index_topic_like_p)
        } else {
            imgLike.setImageResource(R.drawable.index_topic_like_white_n)
        }
        // Sets the like state, moves the count with it and rebinds the row, which redraws the icon
        // and count and attaches a listener with the updated likeStatus.
        fun applyLike(liked: Boolean) {
            data.setLikeStatus(liked)
            data.topicLikeCount += if (liked) 1 else -1
            notifyItemChanged(position)
        }
        // The listener keeps the likeStatus read at bind time; the rebind in applyLike lets the
        // next tap see the new state.
        imgLike.setOnClickListener { v ->
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            // The request asks for the opposite of the state read at bind time.
            ShareRequestManager.likeTopic(data.topicId, !likeStatus, object : JsonResponseCallback() {
                // Success needs no work because the bean and row already show the new state.
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    // The rollback runs only while the bean still differs from the state before
                    // the tap, so it does nothing if the state is already back.
                    if (data.isLikeStatus != likeStatus) applyLike(likeStatus)
                }
            })
            // State and count change right away without waiting for the request, and a failed
            // request restores them. For example, liking a topic at 12 likes shows 13 at once.
            applyLike(!likeStatus)
        }

        // Merchant topics open merchantTopicDetailPostcard and other topics open
        // topicDetailPostcard. The click is then logged under "isBrand" with the position captured
        // at bind time.
        holder.itemView.setOnClickListener { v ->
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            if (data.isMerchangt) {
                FlutterRouter.merchantTopicDetailPostcard(data.topicId).navigation()
            } else {
                FlutterRouter.topicDetailPostcard(data.topicId).navigation()
            }
            StatAgent.topicClick("isBrand",
                data.pageCard, data.topicId, data.topicTitle, position, data.topicUrl, "", "")
        }
    }

    /**
     * Throws KotlinNullPointerException when there is no inflater or it returns null, so
     * onCreateViewHolder never wraps a null view.
     */
    private fun inflaterView(layoutId: Int, parent: ViewGroup): View {
        val view = getMInflater()?.inflate(layoutId, parent, false)
        if (view == null) {
            throw KotlinNullPointerException()
        }
        return view
    }

    /**
     * Appends after the current items and redraws every row, not only the new ones.
     */
    fun addListData(list: List<BrandBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only empties the list; rows on screen stay until the next notify call, such as the one in
     * addListData.
     */
    fun clearList() {
        mData.clear()
    }

}
