/*
 * Plays one video whose URL arrives through the route arguments, using the GSY player from the
 * layout. Glide builds a thumbnail from a frame of that same video, and playback starts at once.
 * All GSY videos are released when the screen is destroyed.
 */
package com.rendator.android.modules.support

import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import kotlinx.android.synthetic.main.activity_play_video.*

@Route(path = "/app/play_video")
class PlayVideoActivity : BaseActivity() {
    @Autowired
    @JvmField
    var videoUrl: String? = ""

    @Autowired
    @JvmField
    var placeholderUrl: String? = ""

    override fun initTitleBar() {
        setCommonWhiteToolbar("")
    }

    override fun findViews() {
    }

    override fun setViewsValue() {
        val imageView = ImageView(this)
        placeholderUrl?.let {
            // frame(1000) makes Glide decode the video frame at 1000 microseconds; the launcher
            // icon covers both loading and failure.
            val options = RequestOptions()
                    .frame(1000)
                    .centerCrop()
                    .error(R.drawable.ic_launcher)
                    .placeholder(R.drawable.ic_launcher)
            Glide.with(this)
                    .setDefaultRequestOptions(options)
                    .load(videoUrl)
                    .into(imageView)
            video_player.thumbImageView = imageView
            video_player.setIsTouchWiget(true)
        }
        videoUrl?.let {
            // The second argument enables caching while playing; the empty title and the hidden
            // title and back views leave only the toolbar's controls.
            video_player.setUp(it, true, "")
            video_player.titleTextView.visibility = View.GONE
            video_player.backButton.visibility = View.GONE
            video_player.startPlayLogic()
        }
    }

    override fun initData() {
    }

    override fun getContentViewId() = R.layout.activity_play_video

    override fun onDestroy() {
        // Released before super.onDestroy so the shared GSYVideoManager stops playback tied to
        // this screen.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }

}
