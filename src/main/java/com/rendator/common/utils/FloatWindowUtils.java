package com.rendator.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Debug overlay: a small label over the current screen that names its activity.
 */
public final class FloatWindowUtils {

    private static TextView sFloatView;

    private FloatWindowUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Shows the label on the current activity, or removes it when it is showing.
     */
    public static void toggle() {
        if (sFloatView != null && sFloatView.getParent() != null) {
            ((ViewGroup) sFloatView.getParent()).removeView(sFloatView);
            sFloatView = null;
            return;
        }
        Activity activity = Utils.getCurrentActivity();
        if (activity == null) return;
        sFloatView = new TextView(activity);
        sFloatView.setText(activity.getClass().getSimpleName());
        sFloatView.setTextColor(Color.WHITE);
        sFloatView.setBackgroundColor(0x99000000);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(sFloatView, lp);
    }
}
