/*
 * Glide transformation that redraws a bitmap with rounded corners onto an equally sized ARGB_8888
 * bitmap, taken from the pool or newly created. The corner radius is fixed at construction. The
 * radius is also written into the disk cache key, so images rounded by different amounts are
 * cached separately.
 */
package com.rendator.android.third.glide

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

class GlideRoundTransform @JvmOverloads constructor(context: Context = ShareApplicationLike.getInstance().application, dp: Int = 3) : BitmapTransformation() {

    private var radius: Float = 0f

    init {
        // Density comes from the system resources rather than the passed context. For example, dp
        // 3 at density 2.0 gives a 6 pixel radius.
        this.radius = Resources.getSystem().displayMetrics.density * dp
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // The result keeps the source's width and height whatever output size was requested.
        return roundCrop(pool, toTransform)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap): Bitmap? {
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
                ?: Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        val paint = Paint()
        // The clamped shader paints the source's own pixels inside the rounded rectangle, so only
        // the corner areas are left undrawn.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((javaClass.name + radius).toByteArray(Key.CHARSET))
    }
}
