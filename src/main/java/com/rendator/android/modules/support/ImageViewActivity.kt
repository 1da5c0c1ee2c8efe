/*
 * Displays one image from an intent URL, with an optional title bar and action view. initData
 * reads the extras into the fields below, which start at their defaults when the activity is
 * constructed. In fit mode the image is center-cropped; otherwise a Glide listener resizes the
 * view to the window width, keeping the drawable's aspect ratio.
 */
package com.rendator.android.modules.support

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.common.basic.util.Utils

import kotlinx.android.synthetic.main.activity_image_view.*

@Route(path = "/app/imageview")
class ImageViewActivity : BaseActivity() {
    override fun initData() {
        imageUrl = intent.getStringExtra("url")
        // When the extra is absent, the default title stays; an empty string extra replaces it and
        // hides the toolbar.
        intent.getStringExtra("title")?.let { title = it }
        showBtn = intent.getBooleanExtra("show_btn",false)
        fitImage = intent.getBooleanExtra("fit_image",true)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_image_view
    }

    override fun initTitleBar() {
        // With no title, the toolbar is hidden and a standalone back icon finishes the activity.
        if (TextUtils.isEmpty(title)){
            toolbar.visibility = View.GONE
            mIvBack.visibility = View.VISIBLE
            mIvBack.setOnClickListener { finish() }
        }else {
            setCommonWhiteLineToolbar(title)
            mIvBack.visibility = View.GONE
        }
        // Gives a white status bar with dark icons.
        UltimateBar.with(this).statusDrawable(ColorDrawable(Color.WHITE)).statusDark(true).create().drawableBar()
    }

    private var imageUrl:String? = null
    private var title:String = "查看图片"
    private var showBtn:Boolean = false
    private var fitImage:Boolean = true

    override fun setViewsValue() {
        mActionTv.visibility = if (showBtn) View.VISIBLE else View.GONE
        if (fitImage) {
            mImage.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this).load(imageUrl).into(mImage)
        }else{
            Glide.with(this).load(imageUrl).listener(object : RequestListener<Drawable>{
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // A null resource gives width 1 and height 0, so the view gets zero height.
                    val minimumHeight = resource?.minimumHeight
                    val minimumWidth = resource?.minimumWidth
                    val windowWidth = Utils.getWindowWidth(this@ImageViewActivity)
                    // Example: a drawable 1080 by 1920 on a 720-wide window gives scale 1.5 and
                    // height 1920 / 1.5 = 1280.
                    val scale = (minimumWidth ?: 1).toFloat()/windowWidth
                    val height = ((minimumHeight ?: 0)/scale).toInt()
                    val layoutParams = LinearLayout.LayoutParams(windowWidth, height)
                    mImage.layoutParams = layoutParams
                    // Returning false lets Glide still put the drawable into mImage.
                    return false
                }

            }).into(mImage)
        }
    }

    override fun findViews() {

    }
}
