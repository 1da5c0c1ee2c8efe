/*
 * A Glide bitmap transformation that redraws an image with rounded corners. The corner radius is
 * fixed at construction from dp and the system display density. transform hands the bitmap to
 * roundCrop, which paints it through a shader onto an ARGB_8888 bitmap of the same size.
 * updateDiskCacheKey folds the radius into the cache key.
 */
package com.rendator.android

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.rendator.android.third.tinker.ShareApplicationLike

import java.security.MessageDigest

class GlideRoundTransform @JvmOverloads constructor(context: Context = ShareApplicationLike.getInstance().application,dp : Int = 4) :BitmapTransformation() {

    private var radius : Float

    init {
        // Example: the default 4 dp on a screen with density 3.0 gives a radius of 12 pixels.
        radius = dp * Resources.getSystem().displayMetrics.density
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        return roundCrop(pool,toTransform)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Putting the radius in the key keeps cached results from instances with different radii
        // apart.
        messageDigest.update((javaClass.name + radius).toByteArray(Key.CHARSET))
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap?):Bitmap? {
        if (source == null) return null
        // The output keeps the source's size and ignores outWidth and outHeight; a pooled bitmap
        // is reused when the pool has one.
        val bitmap = pool.get(source.width,source.height,Bitmap.Config.ARGB_8888)?: Bitmap.createBitmap(source.width,source.height,Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.shader = BitmapShader(source,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(0f,0f,source.width.toFloat(),source.height.toFloat())
        canvas.drawRoundRect(rectF,radius,radius,paint)
        return bitmap
    }
}
