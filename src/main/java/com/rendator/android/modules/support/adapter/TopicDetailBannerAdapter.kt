/*
 * Pages a list of media paths in a ViewPager. When isVideo is set and the first path is non-empty,
 * page 0 becomes a video player and every other page shows an image; tapping an image opens the
 * "/app/scale_image" route with the whole list. The adapter keeps the video player it creates in
 * mVideoView so that stopPlayer can pause it later. The player's events are turned into
 * isPlay(true/false) calls on the host's VideoPlayCallBack. Each page's root view is added to the
 * container in instantiateItem, returned as the page key, and removed again in destroyItem.
 */
package com.rendator.android.modules.support.adapter

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.rendator.android.R
import com.rendator.common.basic.util.Logger
import com.rendator.support.thirdparty.arouter.ARouterAgent
import java.util.ArrayList

/**
 * 帖子banner图
 *
 */
class TopicDetailBannerAdapter(
    private val mContext: Activity,
    private val mList: ArrayList<String>?, private val mPlayerCallBack: VideoPlayCallBack? = null,
    private val isVideo: Boolean = false
) : PagerAdapter() {

    /**
     * Stays null until page 0 is built as a video page, and is replaced each time that page is
     * built again.
     */
    private var mVideoView: StandardGSYVideoPlayer? = null

    override fun getCount(): Int {
        // A null list and an empty list both give zero pages.
        return if (mList == null || mList.size == 0) {
            0
        } else {
            mList.size
        }
    }

    override fun isViewFromObject(view: View, viewObject: Any): Boolean {
        return view == viewObject
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The image layout is the default; the video branch below replaces it with a different
        // layout.
        var view = LayoutInflater.from(mContext).inflate(R.layout.topic_detail_banner_item, container, false)
        if ((mList?.size ?: 0) > 0) {
            // The size check above means the list is non-null here. An empty path makes the page
            // fall through to the image branch.
            val path = mList?.get(position) ?: ""
            if (!TextUtils.isEmpty(path) && position == 0 && isVideo) {
                // Only position 0 can hold the video, and only when isVideo is true.
                view = LayoutInflater.from(mContext).inflate(R.layout.topic_detail_banner_video_item, container, false)
                mVideoView = view.findViewById<View>(R.id.video_player) as StandardGSYVideoPlayer
                val imageView = ImageView(mContext)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // The thumbnail is a frame decoded from the video itself; Glide's frame option
                // takes microseconds, so 1000 asks for the frame at 1 ms.
                Glide.with(mContext).setDefaultRequestOptions(
                        RequestOptions()
                                .frame(1000)
                                .centerCrop()
                ).load(path).into(imageView)
                mVideoView?.let {videoPlayer->
                    videoPlayer.thumbImageView = imageView
                    videoPlayer.backButton?.visibility = View.GONE
                    // GSY's setUp takes the URL, a flag to cache the stream while it plays (true
                    // here), and a title (empty here).
                    videoPlayer.setUp(path, true, "")
                    videoPlayer.fullscreenButton?.setOnClickListener {
                        // The two flags tell the player whether to account for the action bar
                        // (false) and the status bar (true) in full-screen mode.
                        mVideoView?.startWindowFullscreen(mContext, false, true)
                    }
                    // Starting preparation, being prepared, and tapping start all report true;
                    // finishing on its own and stopping report false. Each override calls super
                    // first, so the base callback's behaviour is kept.
                    videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack(), VideoAllCallBack {
                        override fun onStartPrepared(url: String?, vararg objects: Any?) {
                            super.onStartPrepared(url, *objects)
                            Logger.i("status------=onStartPrepared")
                            mPlayerCallBack?.isPlay(true)
                        }

                        override fun onPrepared(url: String?, vararg objects: Any?) {
                            super.onPrepared(url, *objects)
                            Logger.i("status------=onPrepared${mVideoView?.duration}")
                            mPlayerCallBack?.isPlay(true)
                        }

                        override fun onAutoComplete(url: String?, vararg objects: Any?) {
                            super.onAutoComplete(url, *objects)
                            mPlayerCallBack?.isPlay(false)
                            Logger.i("status------=complete")
                        }

                        override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                            super.onClickStartIcon(url, *objects)
                            Logger.i("status------=click")
                            mPlayerCallBack?.isPlay(true)
                        }

                        override fun onClickStop(url: String?, vararg objects: Any?) {
                            super.onClickStop(url, *objects)
                            Logger.i("status------=stop")
                            mPlayerCallBack?.isPlay(false)
                        }
                    })
                }

            } else {
                // Image pages pass the whole list and this page's index to the viewer, so it opens
                // at the tapped image.
                val imageView = view.findViewById(R.id.imageview) as ImageView
                Glide.with(mContext).load(path).into(imageView)
                imageView.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        ARouterAgent.build("/app/scale_image")
                                .withStringArrayList("images", mList)
                                .withString("type", "scale")
                                .withInt("position", position)
                                .navigation()
                    }
                })
            }
        }
        // The view returned here is what isViewFromObject compares and what destroyItem removes.
        container.addView(view)
        return view
    }

    /**
     * Pauses only while the player is playing. This does nothing if no video page has been built.
     */
    fun stopPlayer() {
        if (mVideoView != null) {
            mVideoView!!.apply {
                if (isInPlayingState) {
                    onVideoPause()
                }
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Called with true when playback starts or is about to start, and with false when it completes
     * or is stopped.
     */
    interface VideoPlayCallBack {
        fun isPlay(status: Boolean)
    }
}
