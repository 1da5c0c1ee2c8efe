package com.rendator.common.utils.xutils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.rendator.common.utils.BarUtils;

public class StatusBarUtil {

    private static final int TAG_STATUS_BAR_VIEW = android.R.id.statusBarBackground;

    /**
     * Draws the status bar with the given colour or drawable resource: the content goes under a
     * transparent bar and a view of the bar's height with that background sits on top.
     */
    public static void setColor(Activity activity, int backgroundRes) {
        BarUtils.immersive(activity, null);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(TAG_STATUS_BAR_VIEW);
        if (bar == null) {
            bar = new View(activity);
            bar.setTag(TAG_STATUS_BAR_VIEW);
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.setPadding(content.getPaddingLeft(), getStatusBarHeight(activity),
                    content.getPaddingRight(), content.getPaddingBottom());
        }
        bar.setBackgroundResource(backgroundRes);
    }

    /**
     * Moves the view below the status bar, see {@link BarUtils#setPaddingSmart(View)}.
     */
    public static void setPaddingSmart(Context context, View view) {
        BarUtils.setPaddingSmart(view);
    }

    public static int getStatusBarHeight(Context context) {
        return BarUtils.getStatusBarHeight();
    }

    /**
     * Transparent bar with dark icons, for light backgrounds.
     */
    public static void darkMode(Activity activity) {
        BarUtils.immersive(activity, null);
        setLightStatusBar(activity, true);
    }

    /**
     * Transparent bar with light icons, for dark backgrounds.
     */
    public static void lightMode(Activity activity) {
        BarUtils.immersive(activity, null);
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
