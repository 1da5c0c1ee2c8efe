/*
 * Draws the action footer of a topic card and runs its four buttons: sponsor, comment, like and
 * share. bindFooter copies counters and like state from a ThemeItem into the views and sets click
 * handlers over that item. The sponsor, comment and like handlers send a guest to the login route
 * instead. After a sponsor or like call succeeds, the item is changed in place and the
 * RecyclerView adapter is asked to redraw this row. Share fetches share info and opens a
 * ShareDialog, and onItemClick bumps the share count, reading the item saved by bindData.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.support.share.ShareDialog
import com.rendator.android.netdata.detail.SponsorResp
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.ToastManager
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.modules.share.internal.ShareItemClickListener
import com.rendator.support.modules.share.internal.model.info.SharePlatform
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.disposables.CompositeDisposable

import org.json.JSONObject

@Suppress("DEPRECATION")
abstract class TopicFooterHolder(
    view: View,
    val pageCode: String,
    optListener: TopicHeaderHolder.OptClickListener,
    hideFollow: Boolean,
    val fragmentManager: FragmentManager? = null,
    val disposables: CompositeDisposable? = null
) : TopicHeaderHolder(view, optListener, hideFollow), ShareItemClickListener {

    /**
     * The views are nullable and used only through safe calls. A layout without one of these ids
     * skips that counter or click handler.
     */
    private val action1Text: TextView? = itemView.findViewById(R.id.action1_text)
    private val action2Text: TextView? = itemView.findViewById(R.id.action2_text)
    private val action3Text: TextView? = itemView.findViewById(R.id.action3_text)
    private val action4Text: TextView? = itemView.findViewById(R.id.action4_text)

    private val action1Container: View? = itemView.findViewById<View>(R.id.action1_container)
    private val action2Container: View? = itemView.findViewById(R.id.action2_container)
    private val action3Container: View? = itemView.findViewById(R.id.action3_container)
    private val action4Container: View? = itemView.findViewById(R.id.action4_container)
    /**
     * Only bindData sets this. onItemClick reads it, so a holder filled only through bindFooter
     * has no item there.
     */
    private var itemData: ThemeItem? = null

    private val sponsorIcon: ImageView? = itemView.findViewById(R.id.sponsor_icon)
    private val likeIcon: ImageView? = itemView.findViewById(R.id.like_icon)
    /**
     * bindFooter overwrites this on every call, so binding through bindData resets it to null.
     */
    private var realPageCode: String? = null

    /**
     * The item is stored before the parent binds, so it is already set while the header and footer
     * are drawn.
     */
    override fun bindData(itemData: ThemeItem) {
        this.itemData = itemData
        super.bindData(itemData)
        bindFooter(itemData)
    }

    /**
     * The handlers close over the itemData argument, so each rebind replaces them with handlers
     * for the new item.
     */
    fun bindFooter(itemData: ThemeItem, pageCode: String? = null) {
        action1Text?.text = itemData.topicSponsorCount.toString()
        action2Text?.text = itemData.topicCommentCount.toString()
        action3Text?.text = itemData.topicLikeCount.toString()
        // A null or zero share count leaves the label empty instead of showing a number. For
        // example, 0 shows "" and 3 shows "3".
        if (itemData.topicShareCount == null || 0 == itemData.topicShareCount) {
            action4Text?.text = ""
        } else {
            action4Text?.text = itemData.topicShareCount.toString()
        }
        sponsorIcon?.setImageResource(R.drawable.theme_pay_icon)

        // A null likeStatus counts as not liked and gets the plain icon.
        if (itemData.likeStatus == true) {
            likeIcon?.setImageResource(R.drawable.theme_liked_icon)
        } else {
            likeIcon?.setImageResource(R.drawable.theme_like_icon)
        }

        action1Container?.setOnClickListener {
            sponsor(itemData)
        }
        action2Container?.setOnClickListener {
            comment(itemData)
        }
        action3Container?.setOnClickListener {
            doFavor(itemData)
        }
        action4Container?.setOnClickListener {
            share(itemData)
        }
        // The page code is kept for share(), which uses it ahead of the constructor's pageCode
        // when it is not null.
        realPageCode = pageCode
    }

    private fun sponsor(itemData: ThemeItem) {
        // Logged-in users send the sponsor request. Everyone else is routed to the login screen.
        if (DataCenter.isLogin()) {
            ShareRequestManager.shareFlower(
                itemData.topicId,
                object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        // The new sponsor count is read from the "data" field of the JSON
                        // response.
                        val model = GsonManager.getModel(
                            response.optString("data"),
                            SponsorResp::class.java
                        )
                        ToastManager.showToast(
                            ShareApplicationLike.getInstance().application,
                            "赞赏成功，已将您的1朵花花打赏给TA"
                        )
                        // The item is marked as sponsored and given the server's count, then this
                        // row is redrawn from the changed item. The stat event is logged only on
                        // success.
                        itemData.userSponsorFlag = 1
                        itemData.topicSponsorCount = model.sponsor_count
                        (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(
                            adapterPosition
                        )
                        StatAgent.logEvent(
                            "app_hashtag_page",
                            commonStat()
                                .put("hashtag_id", itemData.topicId)
                                .put("hashtag_name", itemData.topicTitle)
                                .put("hashtag_interactive", "赞赏")
                                .build()
                        )
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        // A failed sponsor request only shows the server's message. The item and
                        // row stay as they were.
                        ToastManager.showToast(itemView.context, error_msg)
                    }
                })
        } else {
            ARouterAgent.build("/support/login").navigation()
        }
    }

    private fun comment(itemData: ThemeItem) {
        if (DataCenter.isLogin()) {
            // The detail postcard can be null, and then no navigation happens, though the stat
            // event is still logged.
            val postcard = FlutterRouter.dynamicDetailPostcard(
                itemData.topicId,
                true
            )
            postcard?.navigation()
            StatAgent.logEvent(
                "app_hashtag_page",
                commonStat()
                    .put("hashtag_id", itemData?.topicId)
                    .put("hashtag_name", itemData?.topicTitle)
                    .put("hashtag_interactive", "评论")
                    .build()
            )
        } else {
            ARouterAgent.build("/support/login").navigation()
        }
    }

    private fun doFavor(itemData: ThemeItem) {
        if (DataCenter.isLogin()) {
            // A null topicId is sent as an empty string.
            val topicId = itemData.topicId ?: ""
            // The request asks for the opposite of the current state, and a null state counts as
            // not liked.
            val likeStatus = if (itemData.likeStatus == true) "unlike" else "like"
            val req = LikeTopicReq(topicId, likeStatus)

            SCommonModel.likeTopic(req)
                .subscribe({
                    // The state flips only after the server succeeds. For example, not liked with
                    // 10 likes sends "like", and on success the item becomes liked with 11. An
                    // error goes to ToastConsumer and changes nothing.
                    itemData.likeStatus = !(itemData.likeStatus ?: false)
                    if (itemData.likeStatus == true) {
                        itemData.topicLikeCount = itemData.topicLikeCount + 1
                    } else {
                        itemData.topicLikeCount = itemData.topicLikeCount - 1
                    }
                    (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(
                        adapterPosition
                    )
                    StatAgent.logEvent(
                        "app_hashtag_page",
                        commonStat()
                            .put("hashtag_id", itemData?.topicId)
                            .put("hashtag_name", itemData?.topicTitle)
                            .put("hashtag_interactive", "收藏")
                            .build()
                    )
                }, ToastConsumer())
        } else {
            ARouterAgent.build("/support/login").navigation()
        }
    }

    private fun share(itemData: ThemeItem) {
        val name = itemData.topicTitle
        val desc: String
        var path: String
        when (this) {
            is TopicGoodsHolder -> {
                desc = "${itemData.userName}发布了商品：${itemData.topicTitle}"
                path = "/pages/home/detail/index?topicId=${itemData.topicId}"
            }
            is TopicUpdateHolder -> {
                path = String.format(
                    "/pages/discovery/subPages/hashCompositeList?code=305&id=%s&parentType=%d",
                    itemData.tags?.let { if (it.isEmpty()) 0 else itemData.tags?.get(0)?.getId() },
                    itemData.followHashTag?.parentType
                )
                desc = "热门花园${itemData.tags?.let { if (it.isEmpty()) "" else itemData.tags?.get(0)?.name }}"
            }
            is TopicTwitterHolder -> {
                val content = itemData.topicAbstract ?: ""
                desc =
                    "热门动态：${if (content.length > 18) content.substring(0, 15) else content}"
                path =
                    "/pages/discovery/subPages/hashDiscussInfo?code=304&topicId=${itemData.topicId}"
            }
        }
        // The share stat is logged before share info is fetched, so it is recorded even if that
        // request fails.
        StatAgent.logEvent(
            "app_hashtag_page",
            commonStat()
                .put("hashtag_id", itemData?.topicId)
                .put("hashtag_name", itemData?.topicTitle)
                .put("hashtag_interactive", "转发")
                .build()
        )
        // The JSON body is built by hand. The same string goes to getShareInfo and to the dialog.
        val requestJson = "{\"topicId\": \"${itemData.topicId}\"}"
        // The page code from bindFooter wins over the constructor's. The dialog is shown only
        // after share info arrives.
        val disposable = SCommonModel.getShareInfo(realPageCode ?: pageCode, requestJson)
            .subscribe({
                val dialog = ShareDialog.newInstance(
                    realPageCode ?: pageCode,
                    requestJson,
                    it
                )
                dialog.show(fragmentManager, "share")
            }, ToastConsumer())
        // The subscription goes into the holder's CompositeDisposable when there is one, so the
        // owner can dispose it.
        disposables?.add(disposable)
    }

    override fun onItemClick(platform: SharePlatform<*>?) {
        // The share count goes up by one locally, and a null count becomes 1. For example, 4
        // becomes 5 and null becomes 1.
        itemData?.topicShareCount = (itemData?.topicShareCount?.plus(1)) ?: 1
        (itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(adapterPosition)

        // The share is reported with both results ignored. The local count is not changed back if
        // the call fails.
        SCommonModel.topicShare(itemData?.topicId ?: "")
            .subscribe({}, {})
    }

}
