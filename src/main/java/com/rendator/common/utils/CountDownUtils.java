package com.rendator.common.utils;

import android.os.CountDownTimer;

/**
 * One countdown in whole seconds at a time; starting another cancels the running one.
 */
public final class CountDownUtils {

    private static CountDownTimer sTimer;

    private CountDownUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Ticks once a second with the seconds left (seconds, seconds - 1, … 1), then finishes.
     */
    public static synchronized void countDown(int seconds, final CountDownListener listener) {
        cancel();
        sTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onTick((int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public static synchronized void cancel() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }

    public interface CountDownListener {
        void onTick(int time);

        void onFinish();
    }
}
