/*
 * Glide listener that sizes an ImageView to a fixed width once the image arrives. The height
 * follows the drawable's aspect ratio, and the drawable itself is left to Glide to display.
 */
package com.rendator.android.modules.home.fragment

import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * 动态调整 imageView 的尺寸
 */
class ResizeImageRequestListener(private val imageWidth: Int, private val imageView: ImageView?) :
        RequestListener<Drawable> {


    /**
     * Returning false lets Glide carry on with its usual failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        try {
            // The height comes from the drawable's minimum height over its minimum width, times
            // imageWidth. For a 200×100 drawable and imageWidth 600, that is 100/200×600 = 300. A
            // null resource counts as 1/1, giving a square of imageWidth.
            val height = ((resource?.minimumHeight ?: 1).toFloat() / (resource?.minimumWidth ?: 1) * (imageWidth)).toInt()
            // This is null when the view is absent or its params are not FrameLayout.LayoutParams,
            // and the two size updates are then skipped.
            val layoutParams = imageView?.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.let {
                it.height = height
            }
            layoutParams?.let {
                it.width = imageWidth
            }
            imageView?.layoutParams = layoutParams
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Returning false lets Glide still put the drawable into its target.
        return false
    }
}
