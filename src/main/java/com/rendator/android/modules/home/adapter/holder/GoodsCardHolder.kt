/*
 * Shows one feed card for a waterfall item: its title, price, status tags, an optional banner
 * image and a KOL badge. bindData fills the views from itemData after the base binding, resetting
 * each tag so a recycled view keeps nothing from its last item. A tap logs a click event, then
 * opens the item's detail page. The like button sends a like or unlike request and updates the
 * item's like count. The itemViewed and itemClicked flags live on the data object, so each AdHoc
 * event fires once per item, however often it is bound or tapped.
 */
package com.rendator.android.modules.home.adapter.holder

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rendator.android.modules.home.adapter.MainTopicAdapter
import com.rendator.android.netdata.WaterFallItemData
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.base.BaseActivity
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.social.R
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import org.json.JSONObject

class GoodsCardHolder(contentView: View) : BaseCardHolder(contentView) {
    private val mCityName: TextView = itemView.findViewById(R.id.place_name)
    private val mTopicName: TextView = itemView.findViewById(R.id.topic_name)
    private val mFlowerNum: TextView = itemView.findViewById(R.id.flowerNum)
    private val mBidStatusTag: TextView = itemView.findViewById(R.id.bidStatusTagTv)
    private val mBrandTag: TextView = itemView.findViewById(R.id.brandTagTv)
    private val mConnectTag: TextView = itemView.findViewById(R.id.connectionTagTv)
    private val mHotTag: TextView = itemView.findViewById(R.id.hotTagTv)
    private val mFinishTag: TextView = itemView.findViewById(R.id.finishTag)
    private val tagContainerView = itemView.findViewById<View>(R.id.tagContainerView)
    private val activity_image: ImageView = itemView.findViewById(R.id.activity_image)
    private val kolImage: ImageView = itemView.findViewById(R.id.kolImage)

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The source is the parent MainTopicAdapter's source. It is "index" when the
                // holder is not attached, the adapter is of another type, or that source is null.
                val s = (itemView.parent as? RecyclerView)?.adapter.let {
                    when (it) {
                        is MainTopicAdapter -> it.source
                        else -> "index"
                    }
                } ?: "index"
                // Fall back to the app module's activity when no path code is available
                val code = (itemView.context as? BaseActivity)?.pathCode
                    ?: (itemView.context as? com.rendator.android.modules.base.BaseActivity)?.code()
                // Sends the click with the item's request and topic ids, title, list position and
                // assemId.
                StatAgent.logEvent(
                    "app_click_feed",
                    BundleBuilder.newBuilder()
                        .put("request_id",itemData?.requestId)
                        .put("source", s)
                        .put("path_code", code)
                        .put("topic_id", itemData?.topicId)
                        .put("location",adapterPosition)
                            .put("topic_name", itemData?.topicTitle)
                            .put("assemId", assemId)
                            .put("assemEnum", 1)
                            .put("source", s)
                            .build()
                )



                // An item with no path opens a Flutter detail page, the merchant one when
                // isMerchant is true. Any other item is routed by its path code.
                if (TextUtils.isEmpty(itemData?.path)) {
                    if (itemData?.isMerchant == true) {
                        FlutterRouter.merchantTopicDetailPostcard(itemData?.topicId).navigation()
                    } else {
                        FlutterRouter.topicDetailPostcard(itemData?.topicId).navigation()
                    }
                } else {
                    ARouterAgent.navigateByPathCode(itemData?.path)
                }

                // A null itemClicked counts as not yet clicked, so the first tap fires
                // waterFallClick and sets the flag.
                if (!(itemData?.itemClicked?:false)){
                    AdHocAgent.waterFallClick()
                    itemData?.itemClicked = true
                }
            }
        })
        isLike.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Asks for the opposite of the current state: a null or 0 likeStatus gives 1 - 0
                // == 1, which is true (like). A likeStatus of 1 gives 0, which is false (unlike).
                // The item and the state asked for are kept, so the answer lands on the item that
                // was tapped even when the holder shows another one by then.
                val tappedItem = itemData
                val like = 1 - (tappedItem?.likeStatus ?: 0) == 1
                ShareRequestManager.likeTopic(tappedItem?.topicId, like, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        // A second tap that asked for the same state before the first answer came
                        // changes nothing more.
                        if ((tappedItem?.likeStatus == 1) == like) return
                        tappedItem?.apply {
                            likeStatus = 1 - (likeStatus ?: 0)
                        }
                        // This reads the state after the flip. A count of 5 becomes 6 on a like
                        // and 4 on an unlike. A null count stays null.
                        if (tappedItem?.likeStatus != 1) {
                            tappedItem?.apply {
                                topicLikeCount = topicLikeCount?.minus(1)
                            }
                        } else {
                            tappedItem?.apply {
                                topicLikeCount = topicLikeCount?.plus(1)
                            }
                        }
                        (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(adapterPosition)
                    }

                    override fun onFailure(statusCode: Int, errorMsg: String) {

                    }
                })
            }
        })
        // Set once here, since bindData never changes it, so this card never shows the city name.
        mCityName.visibility = View.GONE
    }

    override fun bindData(data: WaterFallItemData?, id: String?) {
        super.bindData(data, id)
        mTopicName.text = itemData?.topicTitle ?: ""
        mFlowerNum.text = itemData?.price.toString()
        // Every tag is hidden first. Only the finish tag (topicStatus 1) and the connection tag
        // (isWatched) can be shown again below.
        mBidStatusTag.visibility = View.GONE
        mBrandTag.visibility = View.GONE
        mConnectTag.visibility = View.GONE
        mHotTag.visibility = View.GONE
        mFinishTag.visibility = View.GONE

        if (itemData?.topicStatus == 1) {
            mFinishTag.visibility = View.VISIBLE
        } else {
            mFinishTag.visibility = View.GONE
        }
        mBidStatusTag.visibility = View.GONE
        mBrandTag.visibility = View.GONE
        if (itemData?.isWatched == true) {
            mConnectTag.visibility = View.VISIBLE
        } else {
            mConnectTag.visibility = View.GONE
        }

        // A non-empty topicSetting is used as an image source and loaded with Glide into the
        // banner. Otherwise the banner is hidden.
        if (!TextUtils.isEmpty(itemData?.topicSetting)){
            activity_image.visibility = View.VISIBLE
            activity_image.apply {
                GlideApp.with(itemView.context).load(itemData?.topicSetting).into(this)
            }
        } else {
            activity_image.visibility = View.GONE
        }

        if(itemData?.isKOL == true){
            kolImage.visibility = View.VISIBLE
        } else {
            kolImage.visibility = View.GONE
        }

        val adapter = (itemView.parent as? RecyclerView)?.adapter.let {
            when (it) {
                is MainTopicAdapter -> it
                else -> null
            }
        }
        val code = adapter?.source ?: "index"

        // Like the click flag: the first bind of an item fires waterFallView once, and later binds
        // skip it.
        if (!(itemData?.itemViewed?:false)){
            AdHocAgent.waterFallView()
            itemData?.itemViewed = true
        }
    }

    /**
     * Gives this card a maxScale of 4/3, about 1.33.
     */
    override val maxScale: Float
        get() = 4f / 3f

}
