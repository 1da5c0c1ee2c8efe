/*
 * Turns a mixed waterfall feed into list rows: topic entries get a full card with cover and avatar
 * images, a like toggle, tags, a level badge, detail navigation and click statistics, while
 * page-card entries show an image that navigates by its redirect path. getItemViewType maps each
 * entry's type to a view type, onCreateViewHolder picks a layout from that number, and bindData
 * hands off to bindItem, which asks getItemViewType again so the content matches the layout. The
 * rows come from mData, which setData, addMoreData and clearListData replace, extend or empty. A
 * single similarView field, shared by every row, tracks the overlay opened by a long press so that
 * at most one stays open and scrolling or rebinding closes it.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.rendator.android.R as AppR
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.android.utils.showToast
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.social.R
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.trade.data.info.TopicInfo
import com.rendator.trade.data.waterfall.WaterFallInfo
import com.rendator.trade.data.waterfall.internal.PageCardWaterFallInfo
import com.rendator.trade.data.waterfall.internal.TopicWaterFallInfo

import org.json.JSONObject

/**
 * source and code are only read when a topic row is clicked, and the click is reported to
 * StatAgent only when both are non-null.
 */
class NewTopicAdapter(mContext: Context, topics: List<WaterFallInfo<Any>>,
                      val source: String? = null,
                      val code: String? = null): CommonAdapter<WaterFallInfo<Any>>(mContext, topics as MutableList<WaterFallInfo<Any>>, -1) {

    override fun bindData(holder: CommonViewHolder, data: WaterFallInfo<Any>, position: Int) {
        bindItem(holder!!, data!!, position);
    }

    /**
     * Positions past the end of mData give 0, which onCreateViewHolder maps to the normal layout.
     * Topics and unknown types give 3 and page cards give 1. For example, a TYPE_PAGE_CARD entry
     * at position 2 yields 1 and gets the topic_picture_item layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (position >= mData.size) {
            return 0;
        }
        var waterFallInfo: WaterFallInfo<Any> = mData.get(position);
        return when (waterFallInfo.type) {
            WaterFallInfo.TYPE_TOPIC -> {
                3
            }
            WaterFallInfo.TYPE_PAGE_CARD -> {
                1
            }
            else -> {
                3
            }
        }
    }

    /**
     * Nothing is notified here, so the caller must follow with a notify or with addMoreData, which
     * notifies.
     */
    fun clearListData() {
        mData.clear()
    }

    fun addMoreData(list: List<WaterFallInfo<Any>>) {
        mData.addAll(list);
        notifyDataSetChanged()
    }

    fun setData(list: List<WaterFallInfo<Any>>) {
        // The caller's list object becomes mData itself, so later clearListData and addMoreData
        // calls change that same list.
        mData = list as MutableList<WaterFallInfo<Any>>
        notifyDataSetChanged()
    }

    /**
     * Type 3 with an entry that is not a TopicWaterFallInfo leaves topicInfo null, and then
     * nothing in the row is bound or reset.
     */
    protected  fun bindItem(holder: CommonViewHolder, waterFallInfo: WaterFallInfo<Any>, position: Int) {
        if (getItemViewType(position) == 3) {
            // 帖子
            var topicInfo = if (waterFallInfo is TopicWaterFallInfo) waterFallInfo.data as TopicInfo? else null;
            topicInfo?.let { topic ->
                holder.setText(R.id.topic_name, topic.topicTitle?: "")
                holder.setText(R.id.username, topic.userName?: "")
                holder.setText(R.id.place_name, topic.homeCity?: "")
                holder.setText(R.id.flowerNum, "${topic.price}")
                holder.setText(R.id.likeCountTv, "${topic.topicLikeCount}")

                // The same default image serves as placeholder, error and fallback, so a null URL
                // or a failed load both show it. dontAnimate keeps recycled rows from
                // cross-fading.
                var requestBuilder = GlideApp.with(mContext)
                    .load(topic.topicPic)
                    .placeholder(AppR.drawable.common_default_image)
                    .error(AppR.drawable.common_default_image)
                    .fallback(AppR.drawable.common_default_image)
                    .dontAnimate()
                requestBuilder.into(holder.getView<ImageView>(R.id.topic_image))

                var userRequestBuild = GlideApp.with(mContext)
                    .load(topic.userAvatar)
                    .placeholder(AppR.drawable.common_default_user_avatar)
                    .error(AppR.drawable.common_default_user_avatar)
                    .fallback(AppR.drawable.common_default_user_avatar)
                    .dontAnimate()
                userRequestBuild.into(holder.getView<ImageView>(R.id.user_avatar))

                var likeIv = holder.getView<ImageView>(R.id.topic_like)
                // Only likeStatus 1 counts as liked. Any other value shows the grey icon.
                if (topic.likeStatus == 1) {
                    likeIv.setImageResource(AppR.drawable.index_topic_like_p)
                } else {
                    likeIv.setImageResource(AppR.drawable.index_topic_like_grey_n)
                }

                // The request asks for the flipped state, because (1 - likeStatus) == 1 is true
                // only when the topic is currently unliked (0). The local state changes only on
                // success, so a failure leaves the row as it was.
                likeIv.setOnClickListener {
                    val loadingDialog = ProgressDialogUtil.create(mContext);
                    loadingDialog.show()
                    ShareRequestManager.likeTopic(topic?.topicId?: "", (1 - topic.likeStatus) == 1, object : JsonResponseCallback() {
                        override fun onSuccess(statusCode: Int, jsonObject: JSONObject?) {
                            topic.likeStatus = 1 - topic.likeStatus;
                            // 2 * status - 1 is +1 after liking and -1 after unliking. For
                            // example, status 0 with count 5 becomes status 1 with count 6, and a
                            // second tap returns to 0 and 5. The row is refreshed at its bind-time
                            // position.
                            topic.topicLikeCount = topic.topicLikeCount + (2 * topic.likeStatus - 1)
                            notifyItemChanged(position)
                            loadingDialog.dismiss()
                        }

                        override fun onFailure(statusCode: Int, errorMsg: String?) {
                            loadingDialog.dismiss()
                            showToast(errorMsg)
                        }
                    })
                }

                holder.itemView.setOnClickListener {
                    if (topic.isIsMerchant) {
                        FlutterRouter.merchantTopicDetailPostcard(topic.topicId).navigation()
                    } else {
                        FlutterRouter.topicDetailPostcard(topic.topicId).navigation()
                    }

                    // location records the bind-time position of the row.
                    if (source != null && code != null) {
                        StatAgent.appClickFeed(BundleBuilder.newBuilder().put("request_id", waterFallInfo.requestId)
                            .put("topic_id", topic.topicId)
                            .put("source", source)
                            .put("path_code", code)
                            .put("type", "topic")
                            .put("topic_name", topic.topicTitle)
                            .put("location", position)
                            .build())
                    }
                }

                // Holders are recycled, so every tag is hidden first and then re-shown from this
                // topic's flags. bidStatusTagTv and hotTagTv are never shown again here.
                holder.setViewVisibility(R.id.bidStatusTagTv, View.GONE)
                holder.setViewVisibility(R.id.brandTagTv, View.GONE)
                holder.setViewVisibility(R.id.connectionTagTv, View.GONE)
                holder.setViewVisibility(R.id.hotTagTv, View.GONE)
                holder.setViewVisibility(R.id.finishTag, View.GONE)

                if (topic.topicStatus == 1) {
                    holder.setViewVisibility(R.id.finishTag, View.VISIBLE)
                }

                if (topic.isIsMerchant) {
                    holder.setViewVisibility(R.id.brandTagTv, View.VISIBLE)
                }
                if (topic.isIsWatched) {
                    holder.setViewVisibility(R.id.connectionTagTv, View.VISIBLE)
                }

                // Each topic bind hides the overlay being tracked, which may belong to another
                // row, and forgets it. That is how hideSimilarView's full rebind closes it.
                if (similarView != null) {
                    similarView?.visibility = View.GONE
                }
                similarView = null

                // If an overlay is tracked and this row's own overlay is already visible, the
                // press is consumed without change. Otherwise the tracked one is hidden, this
                // row's overlay is shown and becomes the tracked one. Returning true keeps the
                // normal click from firing.
                holder.itemView.setOnLongClickListener {
                    if (similarView != null) {
                        // 检测以前是否已经在查看相似宝物，点击不会有任何反应
                        var similarViewTemp = holder.itemView.findViewById<View>(AppR.id.similar_view)
                        if (similarViewTemp.visibility == View.VISIBLE) {
                            return@setOnLongClickListener true
                        } else {
                            // 把上一个关闭掉
                            similarView?.visibility = View.GONE
                        }
                    }

                    var similarViewTemp = holder.itemView.findViewById<View>(AppR.id.similar_view)
                    similarViewTemp.visibility = View.VISIBLE

                    similarView = holder.itemView.findViewById<View>(AppR.id.similar_view)

                    return@setOnLongClickListener true
                }

                holder.itemView.setOnTouchListener { view, event ->
                    if (event.action == MotionEvent.ACTION_MOVE && similarView != null) {
                        // The comparison uses the overlay's direct parent, so it matches this row
                        // only when similar_view is a direct child of itemView. A move on any
                        // other row closes the overlay.
                        if (view != similarView?.parent) {
                            similarView?.visibility = View.GONE
                            similarView = null
                        }
                    }
                    // Returning false lets clicks and long presses still be detected.
                    return@setOnTouchListener false
                }

                holder.itemView.findViewById<View>(AppR.id.similar_view).setOnClickListener {
                    // The safe call means nothing happens when no postcard is returned.
                    FlutterRouter.similarTreasurePostcard(topic.topicId)?.navigation()
                }

                if (topic.isIsKOL) {
                    holder.getView<ImageView>(R.id.user_kol_iv).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.user_kol_iv).visibility = View.GONE
                }

                var levelIv = holder.getView<ImageView>(R.id.user_level_iv)
                // The icon is made visible first because a recycled holder may have hidden it.
                // Levels 1 to 4 each get a badge, and any other value, including 0, hides it.
                levelIv.visibility = View.VISIBLE
                when(topic.topicUserLevel) {
                    1 -> {
                        levelIv.setImageResource(AppR.drawable.user_green_level_1)
                    }
                    2 -> {
                        levelIv.setImageResource(AppR.drawable.user_green_level_2)
                    }
                    3 -> {
                        levelIv.setImageResource(AppR.drawable.user_green_level_3)
                    }
                    4 -> {
                        levelIv.setImageResource(AppR.drawable.user_green_level_4)
                    }
                    else -> {
                        levelIv.visibility = View.GONE
                    }
                }
            }

        } else if (getItemViewType(position) == 1) {
            //卡牌
            var data = if (waterFallInfo is PageCardWaterFallInfo) waterFallInfo.data else null;
            // The page-card image has no placeholder. A click navigates by redirectUrl, or by an
            // empty path when it is null.
            data?.let {

                var requestBuilder = GlideApp.with(mContext)
                    .load(data.imgUrl)
                    .dontAnimate()
                requestBuilder.into(holder.getView<ImageView>(R.id.topic_image))

                holder.itemView.setOnClickListener {
                    data.redirectUrl.let { schemeUrl ->
                        ARouterAgent.navigateByPathCode(schemeUrl ?: "")
                    }
                }
            }

        }

    }

    /**
     * View type 1 inflates the picture layout and 2 the video layout. Types 0, 3 and any other
     * value fall through to the normal layout, as does any exception thrown while inflating type 1
     * or 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        if (viewType != 0) {
            try {
                when(viewType) {
                    1 -> {
                        return CommonViewHolder(inflaterView(AppR.layout.topic_picture_item, parent))
                    }
                    2 -> {
                        return CommonViewHolder(inflaterView(AppR.layout.topic_video_item_2th, parent))
                    }
                }
            } catch (e: Exception) {
            }
        }
        return CommonViewHolder(inflaterView(AppR.layout.topic_normal_item_2th, parent))
    }

    /*填充布局*/
    private fun inflaterView(layoutId: Int, parent: ViewGroup): View {
        // The layout is inflated against parent without attaching it, and a null inflater throws
        // instead of returning.
        return getMInflater()?.inflate(layoutId, parent, false)?: throw NullPointerException()
    }

    private fun getSourceName(): String {
        return when(source) {
            "search" -> {
                "搜索"
            }
            "ucenter" -> {
                "个人主页"
            }
            "noResult" -> {
                "搜索无结果推荐"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Holds the similar_view that a long press has made visible, or null when none is open. It is
     * shared across all rows and reset on every topic bind.
     */
    private var similarView: View? = null

    fun hideSimilarView() {
        // The rebind only happens when an overlay is tracked. bindItem then hides it and clears
        // the field.
        if (similarView != null) {
            notifyDataSetChanged()
        }
    }

}
