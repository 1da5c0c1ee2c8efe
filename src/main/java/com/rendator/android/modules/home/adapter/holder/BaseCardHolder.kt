/*
 * Fills a waterfall-feed card with the author's avatar, name and level badge, the topic picture,
 * and the like count and state. Subclasses call or override bindData, may override maxScale to
 * change how tall a picture may grow, and reach the card through itemData, assemId and isLike. The
 * picture layout depends on the static MainTopicAdapter.itemWidth: when it is set, the view is
 * resized to the picture's ratio and the picture is decoded at half size; otherwise a 200 by 200
 * decode is used and the layout is left as it is.
 */
package com.rendator.android.modules.home.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.modules.home.adapter.MainTopicAdapter
import com.rendator.android.netdata.WaterFallItemData
import com.rendator.android.network.NetWorkTypeMonitor
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.social.R
import com.rendator.support.flutter.FlutterRouter

/**
 * 卡片基类Holder
 */
open class BaseCardHolder(view: View) : RecyclerView.ViewHolder(view) {
    protected var itemData: WaterFallItemData? = null
    protected var assemId: String? = null
    private val mIsLike = itemView.findViewById<ImageView>(R.id.topic_like)

    private val mUserAvatar = itemView.findViewById<CircleImageView>(R.id.useravatar)

    private val mUserLevelIv = itemView.findViewById<ImageView>(R.id.user_level_iv)

    private val mImagePic = itemView.findViewById<ImageView>(R.id.topic_image)

    private val mUsername = itemView.findViewById<TextView>(R.id.username)

    private val likeCountTv = itemView.findViewById<TextView>(R.id.likeCountTv)

    protected val isLike: ImageView
        get() = mIsLike

    /**
     * Stores the card and id before loading anything. The avatar click reads itemData at
     * click time, so it always uses the latest bound card.
     */
    open fun bindData(data: WaterFallItemData?, id: String?) {
        this.itemData = data
        this.assemId = id
        // The avatar is decoded at 50 by 50 pixels whatever the view size.
        GlideApp.with(itemView.context).load(itemData?.userAvatar).override(50, 50)
                .into(mUserAvatar)
        mUserAvatar.setOnClickListener{
            FlutterRouter.userCenterPostcard(itemData?.topicUserId).navigation()
        }
        mUsername.text = itemData?.userName ?: ""


        // Levels 1 to 4 show a matching badge; any other value, null included, hides it. The view
        // is made visible first because a reused card may have it hidden.
        val userLevel = itemData?.topicUserLevel
        mUserLevelIv.visibility = View.VISIBLE
        when(userLevel) {
            1 -> {
                mUserLevelIv.setImageResource(com.rendator.android.R.drawable.user_green_level_1)
            }
            2-> {
                mUserLevelIv.setImageResource(com.rendator.android.R.drawable.user_green_level_2)
            }
            3-> {
                mUserLevelIv.setImageResource(com.rendator.android.R.drawable.user_green_level_3)
            }
            4-> {
                mUserLevelIv.setImageResource(com.rendator.android.R.drawable.user_green_level_4)
            }
            else -> {
                mUserLevelIv.visibility = View.GONE
            }
        }
        /**
         * 计算图片的宽高
          */
        if(MainTopicAdapter.itemWidth != 0) {
            // A missing height or width counts as 1, so with both missing the ratio is 1 and the
            // picture is square.
            val h = itemData?.height?.toFloat() ?: 1f
            val w = itemData?.width?.toFloat() ?: 1f
            // The height/width ratio is capped by maxScale. For example, itemWidth 300 with a
            // 400×1000 picture gives 2.5, capped to 16/9, so the height is 533.
            val targetH = (MainTopicAdapter.itemWidth * Math.min(h/w, maxScale)).toInt()
            val params = mImagePic.layoutParams as LinearLayout.LayoutParams
            // The height is never below itemWidth, so wide pictures show square: itemWidth 300
            // with an 800 by 400 picture gives a target of 150, raised to 300.
            params.height = Math.max(MainTopicAdapter.itemWidth, targetH)
            mImagePic.layoutParams = params
            // On a metered connection asBitmap decodes a still image, so an animated picture shows
            // only its first frame.
            if(NetWorkTypeMonitor.isNetWorkMetered(itemView.context)) { //流量模式
                GlideApp.with(itemView.context).asBitmap().load(itemData?.topicPic)
                        .override(MainTopicAdapter.itemWidth / 2, targetH / 2)
                        .into(mImagePic)
            }
            else { // wifi模式
                GlideApp.with(itemView.context).load(itemData?.topicPic)
                        .override(MainTopicAdapter.itemWidth / 2, targetH / 2)
                        .into(mImagePic)
            }

        }
        else {
            // An itemWidth of 0 means no column width is known yet, so the view keeps its current
            // height.
            GlideApp.with(itemView.context).load(itemData?.topicPic)
                    .override(200, 200)
                    .into(mImagePic)
        }
        likeCountTv.text = itemData?.topicLikeCount.toString()
        // Only likeStatus 1 shows the liked icon; any other value or a missing card shows the grey
        // one.
        if (itemData?.likeStatus == 1) {
            mIsLike.setImageResource(com.rendator.android.R.drawable.index_topic_like_p)
        } else {
            mIsLike.setImageResource(com.rendator.android.R.drawable.index_topic_like_grey_n)
        }

    }

    /**
     * The default cap of 16/9 is about 1.78; an override of 1 would make every picture square,
     * since the height is then never above or below itemWidth.
     */
    open val maxScale: Float
        get() = 16f/9f
}
