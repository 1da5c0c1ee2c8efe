/*
 * Glide transformation that first center-crops a bitmap to the target size and then redraws it
 * with rounded corners. The corner radius is fixed in pixels at construction from a dp value.
 * Equality, hashCode and the disk cache key all combine the class ID with that radius, so a cached
 * result is reused only for a transform with the same radius.
 */
package com.rendator.android.third.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundedTransform extends CenterCrop {

    /**
     * Its UTF-8 bytes start the disk cache key and its hash starts hashCode.
     */
    private static final String ID = "com.rendator.android.third.glide.GlideRoundedTransform";

    private float radius = 0f;

    public GlideRoundedTransform() {
        this(4);
    }

    /**
     * Converts dp to pixels with the system display density; for example, 4 dp at density 2.0
     * gives a radius of 8 px.
     */
    public GlideRoundedTransform(final int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so roundCrop receives a bitmap already sized outWidth by
        // outHeight.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled bitmap of the same size when one is available and allocates a new one
        // otherwise; ARGB_8888 keeps an alpha channel, so the area outside the rounded rectangle
        // can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling with a rectangle matching the source size paints each source pixel at its
        // own position.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius on both axes gives circular corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Appends the radius as four bytes, so transforms with different radii get different cache
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedTransform
                && Float.compare(((GlideRoundedTransform) o).radius, radius) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes the ID hash with the float's bit pattern, consistent with equals comparing the
        // radius by Float.compare.
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }
}
