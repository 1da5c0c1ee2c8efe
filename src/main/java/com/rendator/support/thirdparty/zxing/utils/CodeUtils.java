package com.rendator.support.thirdparty.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class CodeUtils {
    /**
     * Pictures are scaled down to about this many pixels on their longer side before decoding.
     */
    private static final int MAX_DECODE_SIZE = 1200;

    private CodeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Decodes the code in the picture at path. minSampleSize is the least the picture is scaled
     * down by; hints may be null for any code and UTF-8 text.
     */
    public static void analyzeBitmap(String path, AnalyzeCallback callback, int minSampleSize,
                                     Map<DecodeHintType, Object> hints) {
        Result result = path == null ? null : decode(path, Math.max(1, minSampleSize), hints);
        if (result != null) {
            callback.onAnalyzeSuccess(result.getText());
        } else {
            callback.onAnalyzeFailed();
        }
    }

    private static Result decode(String path, int minSampleSize, Map<DecodeHintType, Object> hints) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = minSampleSize;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (hints == null) {
            hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        }
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    public interface AnalyzeCallback {
        /**
         * Returns whether the result was used.
         */
        boolean onAnalyzeSuccess(String result);

        void onAnalyzeFailed();
    }
}
