/*
 * Shows a reward-rules screen: a full-width rule image, plus one button whose label and
 * destination arrive as routing extras. The ARouter injector fills ruleImageUrl, exchangePath and
 * button before this code reads them. setViewsValue falls back to a fixed image when no URL was
 * given. After Glide decodes the image, the ImageView is resized so the picture fills the window
 * width at its own aspect ratio. Tapping the button hands exchangePath to ARouterAgent.
 */
package com.rendator.android.modules.growth

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlin.jvm.JvmField

@Route(path = "/app/hongtaok_rule")
class HongtaoKRuleActivity: BaseActivity() {
    /**
     * The injector reads these fields by name, so renaming one also changes the Intent extra key
     * it expects.
     */
    @Autowired
    @JvmField
    var ruleImageUrl: String? = null

    @Autowired
    @JvmField
    var exchangePath: String? = null

    @Autowired
    @JvmField
    var button: String? = null

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("奖励规则")
    }

    override fun findViews() {
    }

    override fun setViewsValue() {
        if (TextUtils.isEmpty(this.ruleImageUrl)) {
            // Covers both a null and an empty extra.
            this.ruleImageUrl = "https://imgs.example/a9d3b5adea2066170d916c16135abcad.png"
        }
        GlideApp.with(this)
                .load(this.ruleImageUrl)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves failure handling to Glide's default behaviour.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Returning false below lets Glide still place the drawable into the ImageView
                    // once the size has been adjusted.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        var height = resource?.minimumHeight
                        var width = resource?.minimumWidth

                        val finalWidth = Utils.getWindowWidth(this@HongtaoKRuleActivity)
                        // Scales the height by window width over drawable width. For example, a
                        // 750x1334 image on a 1080-wide window gives a ratio of about 0.694 and a
                        // height of 1920.
                        val ratio = (width?:1).toFloat() / finalWidth.toFloat()
                        height?.let {
                            height = (it.toFloat() / ratio).toInt()
                        }
                        // A null resource leaves height null, which gives a height of 0.
                        val params = LinearLayout.LayoutParams(finalWidth, height?:0)
                        val imgIV = this@HongtaoKRuleActivity.findViewById<ImageView>(R.id.ruleImage)
                        imgIV.layoutParams = params
                        return false
                    }
                })
                .into(this.findViewById<ImageView>(R.id.ruleImage))
        val btn = this.findViewById<TextView>(R.id.exchangeBtn)
        // A missing button extra sets null, which shows as empty text.
        btn.text = this.button
        findViewById<TextView>(R.id.exchangeBtn).setOnClickListener {
            // The click does nothing when no exchangePath was passed.
            this.exchangePath?.let {
                ARouterAgent.navigateByPathCode(it)
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_rpk_rule
    }

    override fun initData() {
    }
}
