package com.rendator.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

    private BitmapUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * A null bitmap is replaced by the decoded drawable resource.
     */
    public static Bitmap trimNull(Bitmap bitmap, int defaultResId) {
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(Utils.getApp().getResources(), defaultResId);
    }

    /**
     * Writes the bitmap to the path, creating its folders; false when nothing could be written.
     */
    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || StringUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        if (!FileUtils.createOrExistsDir(file.getParentFile())) return false;
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
