/*
 * Shows a publishing-tips screen with one animated guide image, reached through the
 * "/app/publish_guild" route. The title bar gets a white toolbar and a white status bar with dark
 * icons, and the image's height is worked out from its laid-out width before the GIF is loaded.
 */
package com.rendator.android.modules.compose

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.network.glide.GlideApp
import kotlinx.android.synthetic.main.activity_publish_guild.*

@Route(path = "/app/publish_guild")
class PublishGuidanceActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_publish_guild
    }

    override fun initData() {

    }

    override fun findViews() {

    }

    override fun initTitleBar() {
        setSupportActionBar(findViewById<CustomToolbar>(R.id.toolbar))
        setCommonWhiteLineToolbar("发布技巧")
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(Color.WHITE))
                .statusDrawable2(ColorDrawable(Color.GRAY))
                .statusDark(true).create()
                .drawableBar()
    }

    override fun setViewsValue() {
        // 等待布局完成后按宽度计算图片高度
        iv_guild.post {
            val params = iv_guild.layoutParams
            // Height is 2.45 times the measured width, truncated by toInt; a view 400 px wide
            // becomes 980 px tall.
            params.height = (iv_guild.width * 2.45).toInt()
            iv_guild.layoutParams = params
            // The GIF is loaded only after the new height is applied, so it is drawn into the
            // resized view.
            GlideApp.with(this).asGif().load(R.drawable.publish_guild).into(iv_guild)
        }

    }

}
