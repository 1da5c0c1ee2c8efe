/*
 * Shows toasts from any thread by running the work on the main looper. The last toast is kept in a
 * static field so each new one cancels the one before.
 */
package com.rendator.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread loads
     * the class.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Shown on the main thread; a new toast replaces the one still on screen.
     */
    private static void show(final CharSequence text, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) sToast.cancel();
                // A null text is shown as the word "null"; the application context is used because
                // the toast may outlive any activity.
                sToast = Toast.makeText(Utils.getApp(), text == null ? "null" : text, duration);
                sToast.show();
            }
        };
        // On the main thread the toast shows at once, and from other threads it is posted, so
        // sToast is touched only on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
