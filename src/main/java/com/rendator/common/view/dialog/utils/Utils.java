/*
 * Small dialog helpers that choose window animations from gravity and tell list content apart from
 * a plain view.
 */
package com.rendator.common.view.dialog.utils;

import android.view.Gravity;

import com.rendator.common.R;
import com.rendator.common.view.dialog.DialogBuilder;
import com.rendator.common.view.dialog.holder.GridHolder;
import com.rendator.common.view.dialog.holder.ListHolder;

public final class Utils {

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * A dialog at the bottom slides in and out there; any other fades.
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Only the vertical bits count: BOTTOM | CENTER_HORIZONTAL slides, while CENTER, whose
        // vertical part is CENTER_VERTICAL, fades.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            return isInAnimation ? R.anim.common_dialog_slide_in_bottom : R.anim.common_dialog_slide_out_bottom;
        }
        return isInAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
    }

    public static boolean hasList(DialogBuilder builder) {
        // A ViewHolder gives false, and so does no holder at all, since instanceof is false for
        // null.
        return builder.getHolder() instanceof ListHolder || builder.getHolder() instanceof GridHolder;
    }
}
