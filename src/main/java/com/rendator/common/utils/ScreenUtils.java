/*
 * Gives the screen size in pixels from the application's display metrics. It takes a screenshot by
 * drawing an activity's decor view into a new ARGB bitmap.
 */
package com.rendator.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

public final class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = Utils.getApp().getResources().getDisplayMetrics();
        // The value comes from the current display metrics, so it follows the current orientation.
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = Utils.getApp().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Draws the activity's window content into a new bitmap.
     */
    public static Bitmap screenShot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Before layout the decor view measures 0, and createBitmap rejects a zero size, so at
        // least 1x1 is used and the shot comes out blank.
        int width = Math.max(decorView.getWidth(), 1);
        int height = Math.max(decorView.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Only this window's view tree is drawn; other windows over it, such as dialogs, are not
        // captured.
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
