package com.rendator.common.utils.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class TaskQueue {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskQueue() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Runs at once when called on the main thread, else posts.
     */
    public static void mainPost(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void mainPostDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
