/*
 * Keeps one shared toast in a static field, and each call cancels it before showing a new one.
 */
package com.rendator.common.basic.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示，新的提示替换仍在显示的旧提示
 */
public class ToastManager {

    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        // A null context shows nothing and keeps the previous toast.
        if (context == null) return;
        if (sToast != null) sToast.cancel();
        // A null message shows as empty text.
        sToast = Toast.makeText(context.getApplicationContext(), msg == null ? "" : msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
