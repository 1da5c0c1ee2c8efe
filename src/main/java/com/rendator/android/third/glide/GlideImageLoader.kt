/*
 * Lets the banner widget load its images through GlideApp, passing each path to Glide and into the
 * given ImageView.
 */
package com.rendator.android.third.glide

import android.content.Context
import android.widget.ImageView
import com.rendator.common.network.glide.GlideApp
import com.youth.banner.loader.ImageLoader

class GlideImageLoader: ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        GlideApp.with(context).load(path).into(imageView)
    }
}
