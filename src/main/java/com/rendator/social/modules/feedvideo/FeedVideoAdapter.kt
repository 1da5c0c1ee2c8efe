/*
 * Binds each video item in a paged feed: it fills the author, counts, tags and description views,
 * wires the sponsor, share, follow, comment and profile taps, and prepares or starts the item's
 * player. convert hands every item to bindVideoItem, which runs setInfo, then setListener, then
 * either restarts the player when the same position is bound again or sets it up through
 * preparePlay, and finally records the item as current and reports a view. currentVideo and
 * currentPosition are read by complaintVideo, reportViewVideo and logSwipeFeedVideo, so these act
 * on the last bound item. The sponsor long press keeps its state in adapter fields shared by all
 * items, and performParticle draws the reward burst.
 */
package com.rendator.social.modules.feedvideo

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.plattysoft.leonids.ParticleSystem
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.DensityUtils
import com.rendator.common.utils.EmptyUtils
import com.rendator.common.utils.NetworkUtils
import com.rendator.common.utils.ScreenUtils
import com.rendator.common.utils.ToastUtils
import com.rendator.common.utils.Utils
import com.rendator.common.utils.task.TaskQueue
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.common.view.dialog.DialogBackgroundView
import com.rendator.common.view.dialog.DialogManager
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder
import com.rendator.common.view.recyclerview.adapter.multil.SingleItemAdapter
import com.rendator.social.R
import com.rendator.social.modules.feedvideo.model.FeedVideoService
import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo
import com.rendator.social.modules.feedvideo.model.info.SponsorTopicInfo
import com.rendator.social.modules.feedvideo.player.CustomVideoPlayer
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import org.jetbrains.anko.imageResource

/**
 * The list holds items of any type, but convert casts each one to FeedVideoInfo, so every entry
 * must be one.
 */
class FeedVideoAdapter(context: Context, layoutId: Int, datas: List<*>) : SingleItemAdapter<Any>(context, layoutId, datas) {

    /**
     * Key of the stored flag that marks the first-item guide as already shown; once set, later
     * sessions skip the guide.
     */
    private val HAS_SHOW_FEED_VIDEO_GIDE = "has_show_feed_video_gide"
    /**
     * Loaded once in init and applied only to non-zero sponsor and comment counts.
     */
    private val face: Typeface
    /**
     * Digit drawables indexed 0 to 9; performParticle picks one by the sponsor count, capped at 9.
     */
    val COUNT_RES = intArrayOf(R.drawable.social_ic_feed_video_sponsor_0, R.drawable.social_ic_feed_video_sponsor_1, R.drawable.social_ic_feed_video_sponsor_2, R.drawable.social_ic_feed_video_sponsor_3, R.drawable.social_ic_feed_video_sponsor_4, R.drawable.social_ic_feed_video_sponsor_5, R.drawable.social_ic_feed_video_sponsor_6, R.drawable.social_ic_feed_video_sponsor_7, R.drawable.social_ic_feed_video_sponsor_8, R.drawable.social_ic_feed_video_sponsor_9)
    private var mService: FeedVideoService = ApiClient.getService(FeedVideoService::class.java)
    /**
     * Starts at -1, so the first bind never matches and always goes through preparePlay.
     */
    private var currentPosition = -1
    /**
     * Null until the first bind; the public report, complaint and swipe methods do nothing while
     * it is null.
     */
    private var currentVideo: FeedVideoInfo? = null

    init {
        face = Typeface.createFromAsset(Utils.getApp().assets, "font/din_condensed_bold.ttf")
    }

    /**
     * The cast to FeedVideoInfo fails for other item types, and bindVideoItem's non-null
     * assertions throw on a null item.
     */
    override fun convert(holder: ViewHolder?, o: Any?, i: Int) {
        bindVideoItem(holder, o as FeedVideoInfo?, i)
    }

    protected fun bindVideoItem(holder: ViewHolder?, feedVideo: FeedVideoInfo?, position: Int) {
        // A recycled holder may still have a guide runnable queued from showGuide; removing it
        // here keeps that runnable from starting playback and hiding the panel for the newly bound
        // item.
        TaskQueue.removeCallbacks(holder?.itemView?.getTag(R.id.feedVideoGuide) as? Runnable)
        holder?.setVisible(R.id.feedVideoGuidePanel, false)
        // Both non-null assertions throw if the holder or item is null, so callers must pass real
        // values.
        setInfo(holder!!, feedVideo!!, position)
        setListener(holder, feedVideo, position)
        // Binding the same position twice in a row skips setUp and restarts the player already
        // prepared for this item.
        if (currentPosition == position) {
            val player = holder.itemView.findViewById<CustomVideoPlayer>(R.id.feedVideoPlayer)
            player?.setTopicId(feedVideo.topicId)
            player?.setPosition(position)
            player?.startPlayLogic()
        } else {
            preparePlay(holder, position, feedVideo)
        }
        // Updated after the check above so the next bind compares against this one.
        currentPosition = position
        currentVideo = feedVideo
        // Runs on every bind, including a repeated bind of the same position, so one item can be
        // reported more than once.
        reportViewVideo()
    }

    /**
     * Set by the first playFeedVideo call and never cleared, so the wifi check happens once per
     * adapter.
     */
    private var checkNet = false

    /**
     * Sets up every item's player with its video and cover, but only position 0 starts playback or
     * the guide here.
     */
    private fun preparePlay(holder: ViewHolder, position: Int, feedVideo: FeedVideoInfo) {
        val player = holder.itemView.findViewById<CustomVideoPlayer>(R.id.feedVideoPlayer)
        player?.apply {
            // Looping plus the hidden back button suit a full-screen feed where each video repeats
            // until the user swipes.
            isLooping = true
            backButton.visibility = View.GONE
            setTopicId(feedVideo.topicId)
            setPosition(position)
            setUp(
                feedVideo.topicVideo,
                true,
                null
            )
            onPrepared()
            // The guide is shown only once, on the first item; otherwise the first item plays right away
            if (position == 0) {
                if (!XSPUtils.getBoolean(HAS_SHOW_FEED_VIDEO_GIDE, false)) {
                    XSPUtils.put(HAS_SHOW_FEED_VIDEO_GIDE, true)
                    showGuide(holder)
                } else {
                    playFeedVideo(this)
                }
            }
            // The cover is loaded after setUp so the player shows it until playback starts.
            loadCoverImage(feedVideo.topicVideoPic, -1)
        }
    }

    /**
     * Exceptions from starting playback or showing the dialog are swallowed, so a failed start
     * leaves the player idle without crashing the bind.
     */
    private fun playFeedVideo(player: CustomVideoPlayer) {
        try {
            // Only the first playback checks for wifi
            if (!checkNet) {
                checkNet = true
                if (NetworkUtils.isWifiConnected()) {
                    player.startPlayLogic()
                } else {
                    // On the first call without wifi the dialog is shown instead of playing;
                    // checkNet is already true, so later calls start playback directly.
                    player.showWifiDialog()
                }
            }else{
                player.startPlayLogic()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reassigns every listener on each bind, because a recycled holder would otherwise keep
     * callbacks that capture the previous item.
     */
    private fun setListener(holder: ViewHolder, feedVideo: FeedVideoInfo, position: Int) {
        // A single tap sends one sponsor request and plays one burst showing the digit 1, whatever
        // the request's result.
        holder.setOnClickListener(R.id.sponsorPanel, View.OnClickListener {
            ApiClient.call(
                mService.sponsorTopic(feedVideo.topicId),
                ApiSubscriber(object : ApiCallback<ApiResponse<SponsorTopicInfo>> {
                    override fun onSuccess(t: ApiResponse<SponsorTopicInfo>?) {
                        ToastUtils.showShort("打赏成功")
                        // The local count is raised only after the server accepts, and the label
                        // is redrawn through formatCount.
                        feedVideo.topicSponsorCount += 1
                        holder.setText(
                            R.id.sponsorUserCount,
                            formatCount(feedVideo.topicSponsorCount)
                        )
                    }

                    // A tap failure shows the server's message, while the long-press failure below
                    // shows a fixed text.
                    override fun onFailure(error: ResponseError) {
                        ToastUtils.showShort(error.message)
                    }
                })
            )
            performParticle(
                it,
                1
            )
            FeedVideoUtils.logEvent(
                FeedVideoUtils.createBundlerBuilder(feedVideo.topicId, position).put("feed_sponsor", "点击打赏"))
        })
        // While the sponsor panel is held, the particle effect repeats up to 9 times.
        // This runnable reposts itself every 800 ms. The count passed to performParticle runs 1 to
        // 9 and picks the digit drawable, so the ninth run shows 9. The tenth run resets the
        // counter without posting again, so the next long press starts again from 1.
        sponsorRunnable = object : Runnable {
            // Reads sponsorView and runCount from the adapter, so it always animates the view last
            // long-pressed, not a view it captured.
            override fun run() {
                runCount++
                if (runCount <= 9) {
                    performParticle(sponsorView, runCount);
                    TaskQueue.mainPostDelay(sponsorRunnable, 800)
                } else {
                    runCount = 0
                }
            }
        }
        // A long press sends only one sponsor request, however many particle repeats follow.
        holder.setOnLongClickListener(R.id.sponsorPanel, object : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                // Stored for sponsorRunnable, which has no other access to the pressed view.
                sponsorView = view
                ApiClient.call(
                    mService.sponsorTopic(feedVideo.topicId),
                    ApiSubscriber(object : ApiCallback<ApiResponse<SponsorTopicInfo>> {
                        override fun onSuccess(t: ApiResponse<SponsorTopicInfo>?) {
                            ToastUtils.showShort("打赏成功")
                            feedVideo.topicSponsorCount += 1
                            holder.setText(
                                R.id.sponsorUserCount,
                                formatCount(feedVideo.topicSponsorCount)
                            )
                        }

                        override fun onFailure(error: ResponseError) {
                            ToastUtils.showShort("打赏失败")
                        }
                    })
                )
                FeedVideoUtils.logEvent(
                    FeedVideoUtils.createBundlerBuilder(feedVideo.topicId, position).put("feed_sponsor", "长按打赏"))
                // Posted with no delay, so the first burst (count 1) appears at once and then
                // every 800 ms.
                TaskQueue.mainPost(sponsorRunnable)
                // Returning true consumes the long press so the click listener does not also send
                // a sponsor request on release.
                return true
            }

        })
        // Returning false leaves the event to the click and long-click listeners. ACTION_UP stops
        // the queued burst and resets the counter, so releasing the finger ends the repeats.
        holder.setOnTouchListener(R.id.sponsorPanel, object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v?.id == R.id.sponsorPanel && event?.action == MotionEvent.ACTION_UP) {
                    TaskQueue.removeCallbacks(sponsorRunnable)
                    runCount = 0
                }
                return false
            }

        })

        holder.setOnClickListener(R.id.sharePanel, View.OnClickListener {
            ShareAgent.shareByPath(
                "/social/feedvideo",
                ShareAgent.buildParameter().put("topicId", feedVideo.topicId).build()
            )
            FeedVideoUtils.logEvent(
                FeedVideoUtils.createBundlerBuilder(feedVideo.topicId, position).put("video_share", true)
            )
        })

        // Followed authors get no follow action; the else branch clears any listener left from an
        // earlier item on this holder.
        if (!feedVideo.isIsFollowedTopicUser) {
            holder.setOnClickListener(R.id.followUserPannel, View.OnClickListener {
                // Checked again at tap time because the listener stays attached after a successful
                // follow sets the flag.
                if (!feedVideo.isIsFollowedTopicUser) {
                    ApiClient.call(
                        mService.doFollow(feedVideo.topicUserId),
                        ApiSubscriber(object : ApiCallback<ApiResponse<JsonObject>> {
                            override fun onSuccess(t: ApiResponse<JsonObject>?) {
                                if (t?.data != null) {
                                    // Set only when the response carries data; an empty success
                                    // leaves the button active for another try.
                                    feedVideo.setFollowedTopicUser(true)
                                    val followUser = holder.getView<ImageView>(R.id.followUser)
                                    followUser.imageResource = R.drawable.social_ic_feed_video_followed
                                    val animation = AnimationUtils.loadAnimation(followUser.context, R.anim.abc_shrink_fade_out_from_bottom);
                                    animation.setAnimationListener(object : Animation.AnimationListener {
                                        override fun onAnimationRepeat(animation: Animation?) {

                                        }

                                        // The icon is hidden when the fade-out ends, matching the
                                        // hidden state setInfo gives followed authors.
                                        override fun onAnimationEnd(animation: Animation?) {
                                            followUser.visibility = View.GONE
                                        }

                                        override fun onAnimationStart(animation: Animation?) {
                                        }
                                    })
                                    followUser.setAnimation(animation)
                                }
                            }
                        })
                    )
                    // Logged at tap time, before and regardless of the follow result.
                    StatAgent.logFollowUser(feedVideo.topicUserId, feedVideo.topicUserName, "视频Feed页", true)
                }
            })
        } else {
            holder.getView<View>(R.id.followUserPannel).setOnClickListener(null)
        }
        holder.setOnClickListener(R.id.commentPanel, View.OnClickListener {
            ARouterAgent.build("/app/comment_list")
                .withString("topicID", feedVideo.topicId)
                .navigation()
            FeedVideoUtils.logEvent(
                FeedVideoUtils.createBundlerBuilder(feedVideo.topicId, position).put("leave_comment", "评论")
            )
        })
        // Name and avatar open the same user page.
        holder.setOnClickListener(R.id.userName, View.OnClickListener {
            FlutterRouter.userCenterPostcard(feedVideo.topicUserId).navigation()
        })
        holder.setOnClickListener(R.id.userAvatar, View.OnClickListener {
            FlutterRouter.userCenterPostcard(feedVideo.topicUserId).navigation()
        })
    }


    /**
     * Every view is set in both branches of each condition, so a recycled holder shows nothing
     * from the previous item.
     */
    private fun setInfo(holder: ViewHolder, feedVideo: FeedVideoInfo, position: Int) {
        holder.requestImage(R.id.userAvatar, feedVideo.topicUserAvatar)
            .error(R.drawable.common_default_user_avatar).placeHolder(R.drawable.common_default_user_avatar)
            .isCircle(true).load();
        // A zero count shows a text label and the white icon; any other count shows the number
        // with the custom typeface.
        if (feedVideo.topicSponsorCount == 0) {
            holder.setText(R.id.sponsorUserCount, "打赏")
            holder.setImageResource(R.id.sponsorUserImage, R.drawable.social_ic_feed_video_sponsor_white)
        } else {
            holder.setText(R.id.sponsorUserCount, formatCount(feedVideo.topicSponsorCount))
            holder.setImageResource(R.id.sponsorUserImage, R.drawable.social_ic_feed_video_sponsor)
            holder.setTypeface(face, R.id.sponsorUserCount)
        }

        if (feedVideo.topicCommentCount == 0) {
            holder.setText(R.id.commentUserCount, "评论")
        } else {
            holder.setText(R.id.commentUserCount, formatCount(feedVideo.topicCommentCount))
            holder.setTypeface(face, R.id.commentUserCount)
        }

        holder.setText(R.id.userName, feedVideo.topicUserName)

        // Multiplying by 5 means the line appears once topicViewCount reaches 20: 19 gives 95 and
        // hides it, 20 gives 100 and shows it; the text itself uses topicViewCount2.
        if (feedVideo.topicViewCount * 5 >= 100) {
            holder.setVisible(R.id.viewCount, true)
            holder.setText(R.id.viewCount, feedVideo.topicViewCount2.toString() + "人观看")
        } else {
            holder.setVisible(R.id.viewCount, false)
        }
        holder.setText(R.id.description, feedVideo.topicAbstract)
        holder.setOnClickListener(R.id.description, View.OnClickListener {
            FlutterRouter.dynamicDetailPostcard(feedVideo.topicId)?.navigation()
        })
        if (feedVideo.isIsFollowedTopicUser) {
            holder.setVisible(R.id.followUser, false)
        } else {
            holder.setVisible(R.id.followUser, true)
            holder.setImageResource(R.id.followUser, R.drawable.social_ic_feed_video_unfollow)
        }

        // Only videoType 2 shows the thanks panel.
        if (feedVideo.videoType == 2) {
            holder.setVisible(R.id.thanksPanel, true)
        } else {
            holder.setVisible(R.id.thanksPanel, false)
        }
        val tagPanel = holder.getView<LinearLayout>(R.id.tagsPanel)
        // Old tag views are removed only when new tags exist; with no tags the panel turns
        // INVISIBLE and keeps its space in the layout.
        if (!EmptyUtils.isEmpty(feedVideo.tags)) {
            tagPanel.removeAllViews()
            tagPanel.visibility = View.VISIBLE
            // At most two tags are shown: five tags give two views, one tag gives one.
            for (i in 0 until Math.min(2, feedVideo.tags.size)) {
                val tagItem =
                    LayoutInflater.from(holder.context).inflate(R.layout.social_item_feed_video_tag, tagPanel, false) as LinearLayout
                val tvName = tagItem.findViewById<TextView>(R.id.tagName)
                val itemInfo = feedVideo.tags[i]
                tvName.text = itemInfo.name
                tagPanel.addView(tagItem)
                tagItem.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Looked up again at click time from the captured index, so the item's
                        // current tag list decides the target.
                        val itemInfo = feedVideo.tags[i]
                        ARouterAgent.build("/app/theme_detail").withInt("id", itemInfo.id).navigation()

                    }

                })
            }
        } else {
            tagPanel.visibility = View.INVISIBLE
        }

        // Show the "more" button only when the description does not fit into its lines
        val tvDescription = holder.getView<TextView>(R.id.description)
        // The text is measured as one line whose width is maxLines rows of screen width minus
        // 30dp; with 2 lines, a 1080 px screen and density 3 that is 2 × (1080 − 90) = 1980 px.
        val s = TextUtils.ellipsize(
            feedVideo.topicAbstract,
            tvDescription.paint,
            (tvDescription.maxLines * (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30f))).toFloat(),
            tvDescription.ellipsize
        )
        // If ellipsize had to cut anything, the result differs from the source text and the more
        // button is shown.
        if (!TextUtils.equals(s.toString(), feedVideo.topicAbstract)) {
            holder.setVisible(R.id.moreDescription, true)
            holder.setOnClickListener(R.id.moreDescription, View.OnClickListener {
                FlutterRouter.dynamicDetailPostcard(feedVideo.topicId)?.navigation()
                FeedVideoUtils.logEvent(
                    FeedVideoUtils.createBundlerBuilder(feedVideo.topicId, position).put("view_more", true)
                )
            })
        } else {
            holder.setVisible(R.id.moreDescription, false)
        }
    }

    /**
     * Counts below 10000 print as is; from 10000 the value is whole thousands with the suffix,
     * truncated: 9999 gives "9999", 10000 gives "10千", 25600 gives "25千".
     */
    private fun formatCount(count: Int): String {
        return if (count >= 10000) {
            (count / 1000).toString() + "千"
        } else {
            count.toString()
        }
    }

    /**
     * Shared by every item: the last long press sets sponsorView, and each bind replaces
     * sponsorRunnable.
     */
    private var sponsorView: View? = null;
    private var sponsorRunnable: Runnable? = null;
    /**
     * Counts the repeats of the current long press; sponsorRunnable and the ACTION_UP handler both
     * reset it to 0.
     */
    private var runCount = 0
    /**
     * The view's context must be an Activity: the casts fail for a null view or any other context.
     */
    private fun performParticle(view: View?, sponsorCount: Int) {
        // Three showers of gold, flower and a third drawable, capped at 10, 5 and 5 particles and
        // emitted at 100 per second from the view; each particle lives 1500 ms.
        val ps3 = ParticleSystem(
            view?.context as Activity,
            10,
            R.drawable.social_ic_feed_video_sponsor_gold,
            1500
        )
        ps3.setScaleRange(0.6f, 0.9f)
        ps3.setSpeedModuleAndAngleRange(0.07f, 0.16f, 100, 260)
        ps3.setFadeOut(200, AccelerateInterpolator())
        ps3.emit(view, 100)

        val ps4 = ParticleSystem(
            view?.context as Activity,
            5,
            R.drawable.social_ic_feed_video_sponsor_flower,
            1500
        )
        ps4.setScaleRange(0.6f, 0.9f)
        ps4.setSpeedModuleAndAngleRange(0.07f, 0.16f, 100, 260)
        ps4.setFadeOut(200, AccelerateInterpolator())
        ps4.emit(view, 100)

        val ps5 = ParticleSystem(
            view?.context as Activity,
            5,
            R.drawable.social_ic_feed_video_sponsor_guagua,
            1500
        )
        ps5.setScaleRange(0.6f, 0.9f)
        ps5.setSpeedModuleAndAngleRange(0.07f, 0.16f, 100, 260)
        ps5.setFadeOut(200, AccelerateInterpolator())
        ps5.emit(view, 100)

        // Single plus-sign particle on a fixed 240 degree path, emitted 300 ms in so it follows
        // the first shower.
        val ps1 = ParticleSystem(
            view?.context as Activity,
            1,
            R.drawable.social_ic_feed_video_sponsor_plus,
            1500
        )
        ps1.setScaleRange(0.8f, 0.8f)
        ps1.setSpeedModuleAndAngleRange(0.16f, 0.16f, 240, 240)
        ps1.setFadeOut(300, AccelerateInterpolator())

        // Single digit particle for the count, capped at 9 so any higher count reuses the last
        // drawable; it starts 450 ms in, just after the plus sign.
        val ps2 = ParticleSystem(
            view?.context as Activity,
            1,
            COUNT_RES.get(Math.min(9, sponsorCount)),
            1500
        )
        ps2.setScaleRange(0.8f, 0.8f)
        ps2.setSpeedModuleAndAngleRange(0.16f, 0.16f, 230, 230)
        ps2.setFadeOut(300, AccelerateInterpolator())

        TaskQueue.mainPostDelay(Runnable { ps1.emit(view, 300) }, 300)
        TaskQueue.mainPostDelay(Runnable { ps2.emit(view, 300) }, 450)
        // At 1500 ms all five systems are cancelled, which ends the burst before the next 800 ms
        // repeat's own timer runs out.
        TaskQueue.mainPostDelay(Runnable {
            ps3.cancel()
            ps4.cancel()
            ps5.cancel()
            ps1.cancel()
            ps2.cancel()
        }, 1500)

    }

    /**
     * Acts on currentVideo, the last bound item, and does nothing before the first bind.
     */
    fun complaintVideo(context: Context) {
        currentVideo?.let {
            ApiClient.call(
                mService.complaintVideo(it.topicId),
                ApiSubscriber(object : ApiCallback<ApiResponse<JsonObject>> {
                    override fun onSuccess(t: ApiResponse<JsonObject>?) {
                        // The dialog text is the response's "msg" field; a missing body or field
                        // leaves it null.
                        val msg = t?.data?.get("msg")?.asString;
                        DialogManager.newBuilder(context).setTitle("提醒").setMessage(msg)
                            .setPositiveButton("好的", DialogBackgroundView.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            }).show()
                    }

                    override fun onFailure(error: ResponseError) {
                        ToastUtils.showShort("打赏失败")
                    }
                })
            )
        }
    }

    /**
     * Both callbacks are empty, so the report has no visible effect whether it succeeds or fails.
     */
    fun reportViewVideo() {
        currentVideo?.let {
            ApiClient.call(
                mService.reportViewVideo(it.topicId),
                ApiSubscriber(object : ApiCallback<ApiResponse<JsonObject>> {
                    override fun onSuccess(t: ApiResponse<JsonObject>?) {
                    }

                    override fun onFailure(error: ResponseError?) {
                    }
                })
            )
        }
    }

    /**
     * Pairs the current topic with currentPosition; both come from the last bind.
     */
    fun logSwipeFeedVideo() {
        currentVideo?.let {
            FeedVideoUtils.logEvent(
                FeedVideoUtils.createBundlerBuilder(it.topicId, currentPosition).put("swipe", "切换视频")
            )
        }
    }

    /**
     * Called only from preparePlay for position 0 on the first run; a null holder does nothing.
     */
    private fun showGuide(holder: ViewHolder?) {
        holder?.let {
            val feedVideoGuide = it.getView<ImageView>(R.id.feedVideoGuide)
            it.setVisible(R.id.feedVideoGuidePanel, true)
            GlideApp.with(it.context).asGif().load(R.drawable.social_ic_feed_video_guide).into(feedVideoGuide)
            // The guide hides itself and starts playback after a while if not tapped
            val guideRunnable = Runnable {
                // The non-null assertion throws if the item layout has no player view.
                val player = it.itemView.findViewById<CustomVideoPlayer>(R.id.feedVideoPlayer)
                playFeedVideo(player!!)
                it.setVisible(R.id.feedVideoGuidePanel, false)
            }
            // A tap removes the queued runnable and runs it at once, so playback starts only once
            // whichever comes first.
            feedVideoGuide.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    TaskQueue.removeCallbacks(guideRunnable)
                    guideRunnable.run()
                }
            })
            // Kept on the item view so bindVideoItem can remove the pending runnable when the
            // holder is rebound.
            it.itemView.setTag(R.id.feedVideoGuide, guideRunnable)
            // With no tap, playback starts and the guide hides after 4000 ms.
            TaskQueue.mainPostDelay(guideRunnable, 4000)
        }
    }
}
