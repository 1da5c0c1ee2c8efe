/*
 * Measures the status bar and action bar and makes the status bar transparent with content laid
 * out beneath it. A view that sits under the bar is then pushed down by the bar's height. A view
 * tag marks views already pushed, so calling setPaddingSmart again does not shift them twice.
 */
package com.rendator.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class BarUtils {

    private BarUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        // Looks up the system dimension by name and gives 0 when the platform has none.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        // Gives 0 when the app theme does not define actionBarSize.
        if (Utils.getApp().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // The complex dimension is converted to pixels with the current display metrics.
            return TypedValue.complexToDimensionPixelSize(tv.data, Utils.getApp().getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Lets the content draw under a transparent status bar; a given view is moved below the bar.
     */
    public static void immersive(Activity activity, View view) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the translucent flag is cleared, and the bar-background flag
            // is set, because setStatusBarColor only has an effect with that flag.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // ORs in the flags so existing system UI flags are kept while the layout extends under
            // the status bar.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar color, so the translucent flag is the only way to draw
            // under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (view != null) {
            setPaddingSmart(view);
        }
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed.
     * A view already moved keeps its padding.
     */
    public static void setPaddingSmart(View view) {
        // Before KitKat content never draws under the bar, so nothing is added.
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        // A second call would otherwise add the height again: with a 24px bar the top padding
        // would grow by 48px.
        if (Boolean.TRUE.equals(view.getTag(com.rendator.common.R.id.status_bar_padding))) return;
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only fixed heights above 0 grow; MATCH_PARENT and WRAP_CONTENT are negative and are left
        // alone. A 56px toolbar with a 24px bar becomes 80px, and the added padding keeps its
        // content 56px high.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        // Marks the view as done for the check above.
        view.setTag(com.rendator.common.R.id.status_bar_padding, Boolean.TRUE);
    }
}
