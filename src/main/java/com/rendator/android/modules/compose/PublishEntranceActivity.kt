/*
 * Shows the publish entry screen with three options that slide into place. Each option opens a
 * publishing route and then closes this screen. A greeting fetched from
 * SCommonModel.publishGreeting fills the avatar and welcome text. If the request fails or brings
 * no greeting lines, a greeting based on the time of day and the stored user info is shown
 * instead. The same response supplies the hashtag that the taker option forwards to the treasure
 * route, and a fixed hashtag is used until then. Users who are not logged in are sent to the login
 * route, and this screen closes.
 */
package com.rendator.android.modules.compose

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.netdata.index.PublishGreetingResp
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import java.util.Calendar

import org.jetbrains.anko.dip

@Route(path = "/app/compose_choice")
class PublishEntranceActivity : BaseActivity() {
    override fun findViews() {
        
    }

    override fun getContentViewId(): Int = R.layout.activity_compose_entrance

    override fun initData() {
        // On success the greeting is shown and the taker hashtag is stored together. On error only
        // the default greeting is shown, and takerHashtag stays null.
        val disposable = SCommonModel.publishGreeting()
                .subscribe({
                    showGreeting(it)
                    takerHashtag = it.giverTakerHashtag
                },{
                    setDefault()
                })
        disposables?.add(disposable)
    }

    /**
     * This is null until a response arrives, or when the response holds no hashtag. The taker
     * click handler reads it at tap time.
     */
    private var takerHashtag: PublishGreetingResp.TakerHashtag? = null
    override fun initTitleBar() {
        UltimateBar.with(this).statusDark(true).create().immersionBar()
    }

    override fun setViewsValue() {
        // Returns before any click handler or animation is set up.
        if (!DataCenter.isLogin()) {
            ARouterAgent.build("/support/login").navigation()
            finish()
            return
        }
        // The topic and dynamic options open their routes with no extras.
        findViewById<ImageView>(R.id.composeTopic).setOnClickListener {
            ARouterAgent.build("/app/publish_treasure").
                    navigation()
            finish()
        }

        // Without a response hashtag, the fixed default is sent. With one, its toHashtag
        // conversion is sent under hash_tag.
        findViewById<ImageView>(R.id.compose4RightTaker).setOnClickListener {
            var hashTag: HashTag?
            if (takerHashtag == null) {
                hashTag = HashTag(0, "#只送有缘人#", 6)
            } else {
                hashTag = takerHashtag?.toHashtag()
            }
            ARouterAgent.build("/app/publish_treasure")
                    .withParcelable("hash_tag" ,hashTag)
                    .navigation()

            finish()
        }

        findViewById<ImageView>(R.id.composeDynamic).setOnClickListener {
            ARouterAgent.build("/app/publish_hashtag").
                    navigation()
            finish()
        }

        findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            finish()
        }

        // Each option starts 50dp low and eases up to its resting place when the views are set.
        animation(findViewById(R.id.composeTopic))
        animation(findViewById(R.id.composeDynamic))
        animation(findViewById(R.id.compose4RightTaker))
    }

    private fun showGreeting(greeting: PublishGreetingResp) {
        // The avatar is loaded only when the response carries a non-empty URL. Otherwise the image
        // view keeps what the layout gives it.
        if (!TextUtils.isEmpty(greeting.userAvatar)){
            GlideApp.with(this).load(greeting.userAvatar).into(findViewById<CircleImageView>(R.id.userAvatar))
        }
        var lines = greeting.greeting
        if (lines == null || lines.isEmpty()) {
            setDefault()
        } else {
            var s = lines[0]
            // At most the first two lines are shown, joined by a newline. For example,
            // ["a","b","c"] gives "a\nb".
            if (lines.size > 1) {
                s = "$s\n${lines[1]}"
            }
            findViewById<TextView>(R.id.welcomeText).text = s
        }
    }

    // Fallback greeting chosen by the hour of day, with the logged-in user's avatar and name
    private fun setDefault(){
        // Both the avatar and the name come from the stored user info, so this fallback does not
        // need the network.
        GlideApp.with(this).load(DataCenter.getUserInfo().avatar).into(findViewById<CircleImageView>(R.id.userAvatar))
        var calendar = Calendar.getInstance()
        var hour = calendar.get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY runs from 0 to 23, so every hour falls in one of the ranges. For example,
        // 13:30 has hour 13 and takes the 11..13 greeting.
        val greet = when (hour) {
            in 0..5 -> "凌晨时分"
            in 6..10 -> "早上好"
            in 11..13 -> "中午好"
            in 14..18 -> "下午好"
            in 19..21 -> "晚上好"
            in 22..24 -> "深夜了"
            else -> "火星时间"
        }
        val sb = StringBuilder()
        sb.append(greet)
        sb.append("，")
        sb.append(DataCenter.getUserInfo().userName)
        sb.append("\n")
        sb.append("今天分享点什么呢？")
        findViewById<TextView>(R.id.welcomeText).text = sb.toString()
    }

    private fun animation(imageView: ImageView){
        // Moves from 50dp down to 0 over 1000 ms. The decelerate factor of 3 puts most of the
        // movement near the start.
        val objectAnimator = ObjectAnimator.ofFloat(imageView, "translationY", dip(50).toFloat(), 0f)
        objectAnimator.duration = 1000
        objectAnimator.interpolator = DecelerateInterpolator(3.0f)
        objectAnimator.start()
    }
}
