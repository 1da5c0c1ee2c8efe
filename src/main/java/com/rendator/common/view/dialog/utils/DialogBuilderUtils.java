/*
 * Presets for DialogManager builders.
 */
package com.rendator.common.view.dialog.utils;

import android.content.Context;

import com.rendator.common.utils.ScreenUtils;
import com.rendator.common.view.dialog.DialogBuilder;
import com.rendator.common.view.dialog.DialogManager;

public final class DialogBuilderUtils {

    private DialogBuilderUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * A centred dialog four fifths of the screen wide.
     */
    public static DialogBuilder getCustomWidthDialog(Context context) {
        // A tenth of the screen width, truncated, goes in the first and third setMargin places: on
        // a 1080 px screen that is 108 px each, leaving 864.
        int margin = ScreenUtils.getScreenWidth() / 10;
        return DialogManager.newBuilder(context).setMargin(margin, 0, margin, 0);
    }
}
