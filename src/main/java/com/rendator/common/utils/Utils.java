/*
 * Keeps a process-wide record of the application and its activities. getApp fetches the
 * Application by reflection on ActivityThread.currentApplication on first use. init stores it once
 * and registers lifecycle callbacks. Those callbacks keep ACTIVITY_STACK ordered oldest first and
 * topmost last, and point sCurrentActivity at the latest resumed activity, falling back to the new
 * top when the current one is destroyed.
 */
package com.rendator.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Holds the application and the stack of live activities for the utils of this package.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApp;
    /**
     * Held weakly, so getCurrentActivity can return null once the referenced activity is
     * collected.
     */
    private static WeakReference<Activity> sCurrentActivity;
    /**
     * Each activity appears here at most once, because every add is preceded by a remove; an
     * activity leaves only through onActivityDestroyed.
     */
    private static final LinkedList<Activity> ACTIVITY_STACK = new LinkedList<>();

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The application of this process, found through ActivityThread on first use.
     */
    public static Application getApp() {
        if (sApp == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                // If currentApplication yields null, init ignores it and null is returned, so the
                // lookup runs again on the next call; a failing lookup or cast becomes the
                // IllegalStateException below.
                init((Application) app);
            } catch (Exception e) {
                throw new IllegalStateException("u should init first", e);
            }
        }
        return sApp;
    }

    private static synchronized void init(Application app) {
        // The check runs under the class lock, so callbacks are registered only for the first
        // non-null application.
        if (sApp != null || app == null) return;
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITY_STACK.remove(activity);
                ACTIVITY_STACK.addLast(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITY_STACK.remove(activity);
                if (getCurrentActivity() == activity) {
                    // Example: with stack [A, B] and B current, destroying B leaves [A] and A
                    // becomes current; destroying A then sets null.
                    sCurrentActivity = ACTIVITY_STACK.isEmpty() ? null : new WeakReference<>(ACTIVITY_STACK.getLast());
                }
            }
        });
    }

    public static void setCurrentActivity(Activity activity) {
        getApp();
        sCurrentActivity = new WeakReference<>(activity);
        ACTIVITY_STACK.remove(activity);
        ACTIVITY_STACK.addLast(activity);
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity == null ? null : sCurrentActivity.get();
    }

    /**
     * Turns off the window animations of the given number of topmost activities, so that they close
     * without a transition.
     */
    public static void clearTopActivityAnimation(int count) {
        // Walks from the top down: with [A, B, C] and count 2, C and then B lose their animations;
        // a count of zero or less does nothing, and a count above the size covers all.
        for (int i = ACTIVITY_STACK.size() - 1; i >= 0 && count > 0; i--, count--) {
            Activity activity = ACTIVITY_STACK.get(i);
            activity.getWindow().setWindowAnimations(0);
            activity.overridePendingTransition(0, 0);
        }
    }
}
