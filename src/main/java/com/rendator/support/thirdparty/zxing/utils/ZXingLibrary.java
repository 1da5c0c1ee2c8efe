package com.rendator.support.thirdparty.zxing.utils;

import android.content.res.Resources;

public final class ZXingLibrary {

    /**
     * Width of the screen in pixels; the scan frame's default size is two thirds of it.
     */
    public static int screenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;

    private ZXingLibrary() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
