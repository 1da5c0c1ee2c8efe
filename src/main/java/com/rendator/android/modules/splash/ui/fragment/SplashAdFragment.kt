/*
 * Shows a full-screen splash ad from an AdInfo, which newInstance stores as JSON in the fragment
 * arguments and initData parses back before loading the image and starting a countdown. The
 * countdown's finish, a tap on the skip view and a tap on the image all lead to goToMainActivity,
 * and an image tap also opens the ad's target. The countdown is cancelled there and again in
 * onDestroyView.
 */
package com.rendator.android.modules.splash.ui.fragment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rendator.android.R
import com.rendator.android.app.AppRouter
import com.rendator.android.modules.splash.model.AdInfo
import com.rendator.common.base.BaseFragment
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.network.retrofit.gson.GsonWrapper
import com.rendator.common.utils.AppUtils
import com.rendator.common.utils.BarUtils
import com.rendator.common.utils.CountDownUtils
import com.rendator.common.utils.Preconditions
import com.rendator.support.thirdparty.fabric.FabricAgent
import com.rendator.support.utils.SupportActivityUtils
import kotlinx.android.synthetic.main.fragment_splash_ad.*

class SplashAdFragment : BaseFragment() {
    companion object {
        private const val KEY_AD_INFO = "key_ad_info"
       @JvmStatic
        fun newInstance(adInfo: AdInfo): SplashAdFragment {
            Preconditions.checkNotNull(adInfo)
            val arguments = Bundle()
            // The ad is stored as a JSON string so it fits in a Bundle, and initData reads it back
            // under the same key.
            arguments.putString(KEY_AD_INFO, GsonWrapper.toJson(adInfo))
            val fragment = SplashAdFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    // Set only in initData from the arguments, so reading it earlier, or when the fragment has no
    // arguments, throws because it is lateinit.
    private lateinit var mAdInfo: AdInfo

    override fun initView(bundle: Bundle?) {

    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_splash_ad
    }

    override fun initData(bundle: Bundle?) {
        val arguments = this.arguments
        if (arguments != null) {
            val adinfoString = arguments.get(KEY_AD_INFO) as String
            mAdInfo = GsonWrapper.fromJson<AdInfo>(adinfoString, AdInfo::class.java)
        }
        //这里在设置背景的时候，如果图片高度大小太小没有满屏，会出现下面补白的问题
        GlideApp.with(this)
            .load(mAdInfo.imageUrl)
            .placeholder(R.drawable.common_default_image)
            .error(R.drawable.common_default_image)
            .fallback(R.drawable.common_default_image)
            .listener(newRequestListener())
            .into(mImage)

        // timeDown is the starting count. Each tick shows the remaining count in mSkip, and the
        // finish shows zero and then leaves for the main activity.
        CountDownUtils.countDown(mAdInfo.timeDown, object : CountDownUtils.CountDownListener {
            override fun onTick(time: Int) {
                // The countdown is cancelled in onDestroyView; the null check is only a guard.
                if (mSkip != null) {
                    mSkip.text = "$time 跳过"
                }
            }
            override fun onFinish() {
                if (mSkip != null) {
                    mSkip.text = "0 跳过"
                }
                goToMainActivity()
            }
        })
    }

    override fun initEvents() {
        // Tapping the ad leaves the splash, logs the click, and opens the ad's target through
        // AppRouter using its action and render path.
        mImage.setOnClickListener {
            goToMainActivity()
            FabricAgent.openADClickEvent()
            AppRouter.skip(this@SplashAdFragment.attachActivity as Context, mAdInfo.action, mAdInfo.renderPath)
        }
        mSkip.setOnClickListener {
            goToMainActivity()
        }
    }

    // The countdown is cancelled before the views go away, because its callbacks write to mSkip
    // and navigate.
    override fun onDestroyView() {
        CountDownUtils.cancel()
        super.onDestroyView()
    }

    private fun newRequestListener(): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            /**
             * Grows the bottom background to fill the screen height the image leaves empty. With a
             * 1920 window, a 60 status bar and a 1500 image, space is 360, so a 200-high
             * iv_bottom_bg becomes 360. It never shrinks, and returning false lets Glide still set
             * the drawable into mImage.
             */
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                val height = resource.minimumHeight
                val space = Utils.getWindowHeight(attachActivity as Activity) - BarUtils.getStatusBarHeight() - height
                if (space > iv_bottom_bg.height){
                    iv_bottom_bg.layoutParams.height = space
                }
                return false
            }

            /**
             * Returning false leaves Glide to show the error drawable as usual.
             */
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }
        }
    }

    // Cancels the countdown, starts the main activity, then finishes the host activity after a
    // delay of 200.
    private fun goToMainActivity() {
        CountDownUtils.cancel()
        SupportActivityUtils.startMainActivity()
        AppUtils.finishActivityDelay(attachActivity as Activity, 200)
    }
}
