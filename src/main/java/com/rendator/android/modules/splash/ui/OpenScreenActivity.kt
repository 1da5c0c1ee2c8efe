/*
 * Shows a full-screen ad image with a countdown, then moves on to the main screen. The ad data
 * arrives through the routed "data" field. When it is present, setViewsValue loads the image,
 * resizes the bottom background once the image is ready, and starts countdown. countdown and
 * MyHandler form a loop: each tick is a what=1 message sent one second later, and handling it
 * decrements mCount and calls countdown again until the count runs out. The skip button goes
 * straight to main, and tapping the image, offered only when an action exists, also opens the ad
 * target.
 */
package com.rendator.android.modules.splash.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.app.AppRouter
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.netdata.OpenScreenBean
import com.rendator.common.basic.util.BarUtil
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.fabric.FabricAgent
import kotlinx.android.synthetic.main.fragment_splash_ad.*
import java.util.WeakHashMap
import kotlin.jvm.JvmField

@Route(path = "/app/open_screen")
class OpenScreenActivity : BaseActivity() {
    @Autowired(name = "data")
    @JvmField
    var mData: OpenScreenBean? = null

    private var myHandler: MyHandler? = null
    /**
     * Seconds left, taken from timeDown or 3 when that is null. With 3, the button shows 3, 2 and
     * 1 one second apart and leaves for main on the fourth call, about three seconds in. A value
     * of 0 or less leaves at once.
     */
    var mCount = -1
    override fun initData() {
        myHandler = MyHandler(this)
    }

    override fun initTitleBar() {
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(Color.WHITE))
                .statusDark(true)
                .create().drawableBar()
    }


    override fun findViews() {}
    override fun setViewsValue() {

        mData?.let {
            GlideApp.with(this).load(it.img).listener(object: RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, p1: Any?, p2: Target<Drawable>?, p3: DataSource?, p4: Boolean): Boolean {
                    // Stretch the bottom background to fill the space left below the image
                    val imageH = resource?.minimumHeight?:0
                    // With a window of 1920, a status bar of 60 and an image of 1200, the result
                    // is 660. The background grows to 660 only if it is currently shorter and is
                    // never shrunk.
                    val height = Utils.getWindowHeight(this@OpenScreenActivity) - BarUtil.getStatusBarHeight() - imageH
                    if (height > iv_bottom_bg.height) {
                        val layoutParams = iv_bottom_bg.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.height = height
                        iv_bottom_bg.layoutParams = layoutParams
                    }
                    // Returning false lets Glide still place the image into mImage.
                    return false
                }

                override fun onLoadFailed(p0: GlideException?, p1: Any?, p2: Target<Drawable>?, p3: Boolean): Boolean {
                    // Returning false leaves failure handling to Glide, and the countdown runs
                    // regardless.
                    return false
                }
            }).into(mImage)
            mCount = it.timeDown ?: 3

            mSkip.setOnClickListener { skipToMain() }
            if (it.action != null) {
                mImage.setOnClickListener { skip() }
            }

            countdown()
        }

    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_splash_ad
    }

    private fun countdown() {
        if (mCount > 0) {
            mSkip.text = "$mCount  跳过"
            // Each tick is one what=1 message, and skip and onDestroy remove pending ones by that
            // code.
            val msg = myHandler?.obtainMessage()
            msg?.what = 1
            myHandler?.sendMessageDelayed(msg, 1000)
        } else {
            skipToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Pending ticks are dropped so none is handled after the activity is destroyed.
        myHandler?.removeMessages(1)
        super.onDestroy()
    }

    class MyHandler(activity: OpenScreenActivity) : Handler() {
        /**
         * The activity is stored under the single key "open" and fetched again on every tick. If
         * the lookup returns null, the tick does nothing and the loop ends.
         */
        private val weakList: WeakHashMap<String, OpenScreenActivity> = WeakHashMap()

        init {
            weakList["open"] = activity
        }

        override fun handleMessage(msg: Message?) {
            val what = msg?.what
            if (what == 1) {
                val activity = weakList["open"]
                if (activity != null) {
                    activity.mCount--
                    activity.countdown()
                }
            }
        }
    }

    private fun skipToMain() {
        ARouterAgent.build("/app/main").navigation()
        finish()
    }

    private fun skip() {
        FabricAgent.openADClickEvent()
        // The pending tick is removed first, so a tick arriving before onDestroy cannot navigate
        // to main a second time.
        myHandler?.removeMessages(1)
        ARouterAgent.build("/app/main").navigation()
        // A missing action or path is passed as an empty string, and main is opened before the ad
        // target.
        val action = mData?.action ?: ""
        val path = mData?.path ?: ""
        AppRouter.skip(this, action, path)
        finish()
    }



}
